/*
 * Holds the x1, y1, x2, y2 lengths of a linear gradient's vector, each null until set. It
 * overrides setProperty rather than applyLength, so lengths reach it through Figure.applyLength.
 * SwitchMaps.PROPERTY maps the property's ordinal to 12 for x1, 13 for y1, 14 for x2 and 15 for
 * y2, as in Line. Any other property is reported through DebugAssert.fail, with logPrefix before
 * its name, and is left unset. reset clears the stops through the inherited reset, then each
 * coordinate's unit.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

final class LinearGradientElement extends GradientElement {

    private static final String logPrefix = decryptChars(toCharArray(""));

    public Length x1 = null;
    public Length y1 = null;
    public Length x2 = null;
    public Length y2 = null;

    @Override
    public void reset() {
        super.reset();
        // Coordinates never set stay null and are skipped.
        if (x1 != null) {
            x1.clearUnit();
            x1 = null;
        }
        if (y1 != null) {
            y1.clearUnit();
            y1 = null;
        }
        if (x2 != null) {
            x2.clearUnit();
            x2 = null;
        }
        if (y2 != null) {
            y2.clearUnit();
            y2 = null;
        }
    }

    @Override
    public void setProperty(Property prop, Length value) throws XmlParseException {
        // Values are stored as given, with no range check.
        switch (SwitchMaps.PROPERTY[prop.ordinal()]) {
            case 12:
                x1 = value;
                break;
            case 13:
                y1 = value;
                break;
            case 14:
                x2 = value;
                break;
            case 15:
                y2 = value;
                break;
            default:
                DebugAssert.fail(logPrefix + prop.name());
                break;
        }
    }

    private static String decryptChars(char[] encrypted) {
        int length = encrypted.length;
        for (int i = 0; length > i; i++) {
            char j = encrypted[i];
            switch (i % 5) {
                case 0:
                    j = (char) (j ^ 0x76);
                    break;
                case 1:
                    j = (char) (j ^ 0x2a);
                    break;
                case 2:
                    j = (char) (j ^ 0x6b);
                    break;
                case 3:
                    j = (char) (j ^ 0x6e);
                    break;
                case 4:
                    j = (char) (j ^ 0x72);
                    break;
            }
            encrypted[i] = j;
        }
        return new String(encrypted).intern();
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char) (chars[n] ^ 0x72);
        }
        return chars;
    }
}
