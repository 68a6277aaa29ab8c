/*
 * A single-colour paint that may link to a following token; release passes the call on to that
 * next token and drops the link.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A paint of one colour. The colour is 0xRRGGBB: its opacity comes from the opacity property
 * of the paint (fill-opacity, stroke-opacity, stop-opacity). Token.NONE is black, the default fill.
 */
final class ColorPaint implements Token {
    final int color;
    private Token next;

    ColorPaint(int color, Token next) {
        // Only the low 24 bits stay: 0x80FF0000 becomes 0xFF0000.
        this.color = color & 0xFFFFFF;
        this.next = next;
    }

    @Override
    public void release() {
        if (next != null) {
            next.release();
            next = null;
        }
    }
}
