/*
 * Links a name to a following token, forming a chain that release tears down: it clears the name,
 * then releases and drops the next token, which recurses through any further NamedRef links.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

final class NamedRef implements Token {
    private String name;
    private Token next;

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Token
    public void release() {
        this.name = null;
        if (this.next != null) {
            this.next.release();
            this.next = null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public NamedRef(String name, Token next) {
        this.name = name;
        this.next = next;
    }

    public final Token getNext() {
        return this.next;
    }
}
