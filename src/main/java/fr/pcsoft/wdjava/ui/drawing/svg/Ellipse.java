/*
 * Holds an ellipse's centre cx, cy and radii rx, ry as lengths. applyLength maps the property's
 * ordinal through SwitchMaps.PROPERTY: 7 goes to rx, 8 to ry, 9 to cx and 10 to cy, the last two
 * being the case numbers Circle uses for its centre. Any other property is reported through
 * DebugAssert.fail, with messages[1] before its name, and is dropped. reset nulls every length and
 * clears its unit after the inherited reset.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

final class Ellipse extends Shape {
    private static final String[] messages = {decryptChars(toCharArray("")), decryptChars(toCharArray(""))};
    Length cy;
    Length ry;
    Length rx;
    Length cx;

    @Override
    public void applyLength(Property property, Length length) throws XmlParseException {
        int i = SwitchMaps.PROPERTY[property.ordinal()];
        if (i == 7) {
            this.rx = length;
            // Each radius is stored before its sign is checked, so rx = -2 raises
            // XmlParseException with messages[0] yet stays in rx until reset; 0 passes.
            if (length.getValue() < 0.0f) {
                throw new XmlParseException(messages[0]);
            }
        } else if (i == 8) {
            this.ry = length;
            if (length.getValue() < 0.0f) {
                throw new XmlParseException(messages[0]);
            }
        } else if (i == 9) {
            this.cx = length;
        } else if (i != 10) {
            DebugAssert.fail(messages[1] + property.name());
        } else {
            this.cy = length;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The null checks cover attributes the element never received.
        if (this.cx != null) {
            this.cx.clearUnit();
            this.cx = null;
        }
        if (this.cy != null) {
            this.cy.clearUnit();
            this.cy = null;
        }
        if (this.rx != null) {
            this.rx.clearUnit();
            this.rx = null;
        }
        if (this.ry != null) {
            this.ry.clearUnit();
            this.ry = null;
        }
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = '&';
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = 6;
                } else if (i2 == 2) {
                    c2 = 'm';
                } else if (i2 == 3) {
                    c2 = 22;
                }
            } else {
                c2 = 'Z';
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '&');
        }
        return charArray;
    }
}
