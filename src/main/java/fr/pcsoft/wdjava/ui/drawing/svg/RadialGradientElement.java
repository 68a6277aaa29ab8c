/*
 * Holds the centre, radius and focal point of a radial gradient as lengths, set one attribute at a
 * time by setProperty and cleared by reset. A field left null means the attribute was not given,
 * and the renderer then uses its own defaults: a centre and radius of half the box, and the focus
 * at the centre.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

final class RadialGradientElement extends GradientElement {

    /**
     * Both texts come from decryptChars; the first is the message for a negative radius, the
     * second prefixes the property name in a failed debug assertion.
     */
    private static final String[] messages = new String[]{decryptChars(toCharArray("")), decryptChars(toCharArray(""))};

    public Length cx = null;
    public Length cy = null;
    public Length radius = null;
    public Length fx = null;
    public Length fy = null;

    @Override
    public void reset() {
        super.reset();
        // After the gradient's own reset, each held length has clearUnit called on it before the
        // field is dropped.
        if (cx != null) {
            cx.clearUnit();
            cx = null;
        }
        if (cy != null) {
            cy.clearUnit();
            cy = null;
        }
        if (radius != null) {
            radius.clearUnit();
            radius = null;
        }
        if (fx != null) {
            fx.clearUnit();
            fx = null;
        }
        if (fy != null) {
            fy.clearUnit();
            fy = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.GradientElement#setProperty(fr.pcsoft.wdjava.ui.drawing.svg.Property, fr.pcsoft.wdjava.ui.drawing.svg.Length)
     */
    @Override
    public void setProperty(Property property, Length value) throws XmlParseException {
        // SwitchMaps.PROPERTY turns the property into the case that picks the field; a property
        // outside these cases fails a debug assertion and is otherwise ignored.
        switch (SwitchMaps.PROPERTY[property.ordinal()]) {
            case 9:
                cx = value;
                break;
            case 10:
                cy = value;
                break;
            case 11:
                try {
                    // A negative radius is rejected before it is stored, so the field keeps its
                    // former value; zero passes.
                    if (value.getValue() < 0.0F) {
                        throw new XmlParseException(messages[0]);
                    }
                } catch (XmlParseException e) {
                    throw e;
                }
                radius = value;
                break;
            case 19:
                fx = value;
                break;
            case 20:
                fy = value;
                break;
            default:
                DebugAssert.fail(messages[1] + property.name());
                break;
        }
    }

    private static String decryptChars(char[] encrypted) {
        int length = encrypted.length;
        // XORs each character in place with one of five keys, picked by its index modulo 5, then
        // interns the result.
        for (int i = 0; length > i; i++) {
            char j = encrypted[i];
            switch (i % 5) {
                case 0:
                    j = (char) (j ^ 0x5e);
                    break;
                case 1:
                    j = (char) (j ^ 0x13);
                    break;
                case 2:
                    j = (char) (j ^ 0x51);
                    break;
                case 3:
                    j = (char) (j ^ 0x1b);
                    break;
                case 4:
                    j = (char) (j ^ 0x38);
                    break;
            }
            encrypted[i] = j;
        }
        return new String(encrypted).intern();
    }

    private static char[] toCharArray(String s) {
        char[] charArray = s.toCharArray();
        // Only a one-character input is changed here.
        if (charArray.length == 1) {
            int i = 0;
            charArray[i] = (char) (charArray[i] ^ 0x38);
        }
        return charArray;
    }
}
