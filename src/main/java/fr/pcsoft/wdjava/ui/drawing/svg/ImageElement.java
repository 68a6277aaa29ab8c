/*
 * Holds the attributes of an SVG element that is placed by x, y, width and height and points at
 * its content through an href, along with an optional transform matrix. The parser fills it one
 * attribute at a time through setProperty, setHref and setMatrix, and renderers read the fields
 * and getters back. A negative width or height is rejected. reset clears every field and the unit
 * of each Length, so the instance can be filled again for another element.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

final class ImageElement extends ContainerElement implements Transformable {

    /**
     * Texts for the errors and assertions below: index 0 for a negative height, 1 for a negative
     * width, and 2 as the prefix before an unexpected property name.
     */
    private static final String[] messages = new String[]{decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray(""))};

    private Matrix transform = null;

    private String href = null;

    /**
     * Package-private so other code in this package reads them directly; each stays null until its
     * attribute is parsed.
     */
    Length y;
    Length x;
    Length width;
    Length height;

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.ContainerElement#setProperty(fr.pcsoft.wdjava.ui.drawing.svg.Property, fr.pcsoft.wdjava.ui.drawing.svg.Length)
     */
    @Override
    public void setProperty(Property property, Length length) throws XmlParseException {
        try {
            // SwitchMaps.PROPERTY turns the enum ordinal into a case number: 1 sets x, 2 sets y, 5
            // sets width and 6 sets height. Case 3, case 4 and any unmapped property fall through
            // to the assertion.
            switch (SwitchMaps.PROPERTY[property.ordinal()]) {
                case 1:
                    x = length;
                    break;
                case 3:
                case 4:
                default:
                    DebugAssert.fail(messages[2] + property.name());
                    break;
                case 5:
                    try {
                        // The width is stored before the sign check, so a value of -1 stays in the
                        // field when the parse error is thrown. Zero passes.
                        width = length;
                        if (length.getValue() < 0.0F) {
                            throw new XmlParseException(messages[1]);
                        }
                    } catch (XmlParseException e) {
                        throw e;
                    }
                    break;
                case 2:
                    y = length;
                    break;
                case 6:
                    try {
                        height = length;
                        if (length.getValue() < 0.0F) {
                            throw new XmlParseException(messages[0]);
                        }
                    } catch (XmlParseException e) {
                        throw e;
                    }
                    break;
            }
        } catch (XmlParseException e) {
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable#setMatrix(android.graphics.Matrix)
     */
    @Override
    public void setMatrix(Matrix value) {
        transform = value;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.ContainerElement#reset()
     */
    @Override
    public void reset() {
        // The container's own state is cleared first, then this element's fields. Each Length has
        // its unit cleared before the reference is dropped.
        super.reset();
        transform = null;
        href = null;
        if (x != null) {
            x.clearUnit();
            x = null;
        }
        if (y != null) {
            y.clearUnit();
            y = null;
        }
        if (width != null) {
            width.clearUnit();
            width = null;
        }
        if (height != null) {
            height.clearUnit();
            height = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.ContainerElement#setHref(fr.pcsoft.wdjava.ui.drawing.svg.Property, java.lang.String)
     */
    @Override
    public void setHref(Property property, String newHref) throws XmlParseException {
        // Only Property.href is stored. Any other property fails the debug assertion, which
        // reports its name, and href keeps its current value.
        boolean flag;
        flag = property == Property.href;
        DebugAssert.assertTrue(flag, messages[2] + property.name());
        if (property == Property.href) {
            href = newHref;
        }
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable#getMatrix()
     */
    @Override
    public Matrix getMatrix() {
        return transform;
    }

    public final String getHref() {
        return href;
    }

    /**
     * Builds each message text in place: every char is XORed with one of five keys, picked by its
     * index modulo 5, and the result is interned.
     */
    private static String decryptChars(char[] encrypted) {
        int length = encrypted.length;
        for (int i = 0; length > i; i++) {
            char j = encrypted[i];
            switch (i % 5) {
                case 0:
                    j = (char) (j ^ 0x3d);
                    break;
                case 1:
                    j = (char) (j ^ 0x7e);
                    break;
                case 2:
                    j = (char) (j ^ 0x50);
                    break;
                case 3:
                    j = (char) (j ^ 0x71);
                    break;
                case 4:
                    j = (char) (j ^ 0x77);
                    break;
            }
            encrypted[i] = j;
        }
        return new String(encrypted).intern();
    }

    /**
     * A one-char input gets an extra XOR with the index-4 key before decryptChars runs; any other
     * input comes back unchanged.
     */
    private static char[] toCharArray(String s) {
        char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            int i = 0;
            charArray[i] = (char) (charArray[i] ^ 0x77);
        }
        return charArray;
    }
}
