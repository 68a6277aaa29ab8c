/*
 * Draws text runs on the renderer's canvas at a pen position, then moves the pen right by each
 * run's width so the next run follows on. moveTo repositions the pen between runs.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

class TextPainter implements TextSink {

    final SvgRenderer renderer;

    private float x;
    private float y;

    public TextPainter(SvgRenderer renderer, float x, float y) {
        this.renderer = renderer;
        this.x = x;
        this.y = y;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.TextSink#drawString(java.lang.String)
     */
    @Override
    public void drawString(String text) {
        // Fill is drawn before stroke so the outline stays on top. Both are skipped when the style
        // hides text.
        if (renderer.paintState.style.hasText) {
            if (renderer.paintState.fillEnabled) {
                renderer.canvas.drawText(text, x, y, renderer.paintState.fillPaint);
            }
            if (renderer.paintState.strokeEnabled) {
                renderer.canvas.drawText(text, x, y, renderer.paintState.strokePaint);
            }
        }
        // The pen advances by the fill paint's measured width even when nothing was drawn:
        // starting at x 10, a run measuring 24 leaves x at 34. y does not change.
        x += renderer.paintState.fillPaint.measureText(text);
    }

    public final void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }
}
