/*
 * Shared base of a text element and its spans. applyLength appends each x, y, dx or dy value to
 * its own list, so repeated values build a list in the order given, and each list stays null until
 * its first value arrives. addChild accepts only text content, and reset clears the units of the
 * held lengths before it drops the lists, so the node can be reused.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

import java.util.LinkedList;
import java.util.List;

abstract class TextBase extends ContainerElement {
    /**
     * Both strings are built once, when the class is initialised.
     */
    private static final String[] messages = {decryptChars(toCharArray("")), decryptChars(toCharArray(""))};
    public List<Length> dx;
    public List<Length> y;
    public List<Length> dy;
    public List<Length> x;

    @Override
    public void applyLength(Property property, Length length) throws XmlParseException {
        // SwitchMaps.PROPERTY gives 1 for x, 2 for y, 3 for dx and 4 for dy.
        int i = SwitchMaps.PROPERTY[property.ordinal()];
        if (i == 1) {
            // Each list is created lazily, so null means the attribute never came and is not the
            // same as an empty list.
            if (this.x == null) {
                this.x = new LinkedList();
            }
            this.x.add(length);
        } else if (i == 2) {
            if (this.y == null) {
                this.y = new LinkedList();
            }
            this.y.add(length);
        } else if (i == 3) {
            if (this.dx == null) {
                this.dx = new LinkedList();
            }
            this.dx.add(length);
        } else if (i != 4) {
            // Any number other than 1 to 4, including 0 for a property that has no case, trips the
            // debug assertion and the length is dropped.
            DebugAssert.fail(messages[1] + property.name());
        } else {
            if (this.dy == null) {
                this.dy = new LinkedList();
            }
            this.dy.add(length);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (this.x != null) {
            for (Length length : this.x) {
                // Every Length held has its unit cleared before the list is emptied.
                length.clearUnit();
            }
            this.x.clear();
            this.x = null;
        }
        if (this.y != null) {
            for (Length length : this.y) {
                length.clearUnit();
            }
            this.y.clear();
            this.y = null;
        }
        if (this.dx != null) {
            for (Length length : this.dx) {
                length.clearUnit();
            }
            this.dx.clear();
            this.dx = null;
        }
        if (this.dy != null) {
            for (Length length : this.dy) {
                length.clearUnit();
            }
            this.dy.clear();
            this.dy = null;
        }
    }

    @Override
    public void addChild(PathElement pathElement) throws XmlParseException {
        // Only TextContent children are kept; any other child raises XmlParseException, so a text
        // tree holds nothing but spans and runs of characters.
        if (pathElement instanceof TextContent) {
            super.addChild(pathElement);
            return;
        }
        throw new XmlParseException(messages[0]);
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        // Each char is XORed in place with a value picked by its index modulo 5, and the result is
        // interned.
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = 'R';
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = 31;
                } else if (i2 == 2) {
                    c2 = 'E';
                } else if (i2 == 3) {
                    c2 = 25;
                }
            } else {
                c2 = '6';
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        // Only a one-char string gets this extra XOR; longer and empty strings pass unchanged.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 'R');
        }
        return charArray;
    }
}
