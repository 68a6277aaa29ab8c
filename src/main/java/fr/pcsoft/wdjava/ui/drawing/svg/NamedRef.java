package fr.pcsoft.wdjava.ui.drawing.svg;

final class NamedRef implements Token {
    private String name;
    private Token next;

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Token
    public void release() {
        this.name = null;
        Token token = this.next;
        if (token != null) {
            token.release();
            this.next = null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public NamedRef(String str, Token token) {
        this.name = str;
        this.next = token;
    }

    public final Token getNext() {
        return this.next;
    }
}
