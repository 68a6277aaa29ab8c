package fr.pcsoft.wdjava.ui.drawing.svg;

final class ClipShape extends ShapeBase implements Container {
    private static final String message = decryptChars(toCharArray(""));
    private MatrixShape clipShape = null;

    @Override
    public void setParent(Element element) throws XmlParseException {
        super.setParent(element);
        if (!(element instanceof ShapeBase)) {
            throw new XmlParseException(message);
        } else if (element instanceof MatrixShape) {
            setClipShape((MatrixShape) element);
        } else {
            setClipShape(((Container) element).getClipShape());
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.clipShape = null;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Container
    public void setClipShape(MatrixShape matrixShape) {
        this.clipShape = matrixShape;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Container
    public MatrixShape getClipShape() {
        return this.clipShape;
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
