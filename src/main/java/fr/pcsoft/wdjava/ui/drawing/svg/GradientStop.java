/*
 * A gradient stop that accepts only the offset property and no children. getChildren always
 * returns an immutable empty list, and addChild discards what it is given. The inherited list
 * therefore stays empty, and reset has nothing to clear there.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

import java.util.Collections;
import java.util.List;

final class GradientStop extends ContainerElement {
    private static final String message = decryptChars(toCharArray(""));
    /**
     * The offset stays 0.0 when the stop gives none.
     */
    public float offset = 0.0f;

    @Override
    public List<PathElement> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public void applyProperty(Property property, float value) throws XmlParseException {
        // Any property other than offset is reported with message before its name and then skipped
        // by the test below. offset itself is stored without a range check, so a value such as 1.5
        // is kept as given.
        DebugAssert.check(property == Property.offset, message + property.name());
        if (property == Property.offset) {
            this.offset = value;
        }
    }

    @Override
    public void addChild(PathElement pathElement) throws XmlParseException {
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = 21;
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = '2';
                } else if (i2 == 2) {
                    c2 = 's';
                } else if (i2 == 3) {
                    c2 = 'd';
                }
            } else {
                c2 = 28;
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 21);
        }
        return charArray;
    }
}
