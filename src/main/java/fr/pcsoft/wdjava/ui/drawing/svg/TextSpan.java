package fr.pcsoft.wdjava.ui.drawing.svg;

final class TextSpan extends TextBase implements TextContent {
    private static final String message = decryptChars(toCharArray(""));
    private TextElement textElement = null;

    @Override
    public void setParent(Element element) throws XmlParseException {
        super.setParent(element);
        if (!(element instanceof TextBase)) {
            throw new XmlParseException(message);
        } else if (element instanceof TextElement) {
            setTextElement((TextElement) element);
        } else {
            setTextElement(((TextContent) element).getTextElement());
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.textElement = null;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.TextContent
    public void setTextElement(TextElement textElement) {
        this.textElement = textElement;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.TextContent
    public TextElement getTextElement() {
        return this.textElement;
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = ':';
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = '1';
                } else if (i2 == 2) {
                    c2 = '\u0003';
                } else if (i2 == 3) {
                    c2 = 22;
                }
            } else {
                c2 = '%';
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ ':');
        }
        return charArray;
    }
}
