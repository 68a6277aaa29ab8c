/*
 * Holds a line's end points x1, y1 and x2, y2 as lengths. applyLength maps the property's ordinal
 * through SwitchMaps.PROPERTY: 12 to x1, 13 to y1, 14 to x2, 15 to y2, the same numbers
 * LinearGradientElement uses for its vector. Any other property is reported through
 * DebugAssert.fail, with message before its name, and is not stored. reset nulls each length and
 * clears its unit after the inherited reset.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

final class Line extends Shape {
    private static final String message = decryptChars(toCharArray(""));
    Length y1;
    Length y2;
    Length x1;
    Length x2;

    @Override
    public void applyLength(Property property, Length length) throws XmlParseException {
        int i = SwitchMaps.PROPERTY[property.ordinal()];
        // There is no sign check here, so coordinates may be negative, unlike the radii of Circle
        // and Ellipse.
        if (i == 12) {
            this.x1 = length;
        } else if (i == 13) {
            this.y1 = length;
        } else if (i == 14) {
            this.x2 = length;
        } else if (i != 15) {
            DebugAssert.fail(message + property.name());
        } else {
            this.y2 = length;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // A point left unset stays null and is skipped.
        if (this.x1 != null) {
            this.x1.clearUnit();
            this.x1 = null;
        }
        if (this.y1 != null) {
            this.y1.clearUnit();
            this.y1 = null;
        }
        if (this.x2 != null) {
            this.x2.clearUnit();
            this.x2 = null;
        }
        if (this.y2 != null) {
            this.y2.clearUnit();
            this.y2 = null;
        }
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = 27;
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = 'S';
                } else if (i2 == 2) {
                    c2 = 1;
                } else if (i2 == 3) {
                    c2 = 30;
                }
            } else {
                c2 = '(';
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 27);
        }
        return charArray;
    }
}
