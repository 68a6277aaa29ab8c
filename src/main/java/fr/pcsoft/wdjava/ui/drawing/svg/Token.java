/*
 * Common type for paint values; release lets each token drop what it holds.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

interface Token {
    public static final ColorPaint NONE = new ColorPaint(0, null);
    public static final ColorPaint UNSET = new ColorPaint(-1, null);

    void release();
}
