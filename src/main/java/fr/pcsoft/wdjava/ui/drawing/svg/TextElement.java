/*
 * The root of a text tree: a text base that also carries a transform matrix, which reset drops so
 * the element can be reused.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

final class TextElement extends TextBase implements Transformable {
    /**
     * Null until setMatrix is called, and again after reset.
     */
    private Matrix matrix;

    @Override
    public void reset() {
        super.reset();
        this.matrix = null;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable
    public Matrix getMatrix() {
        return this.matrix;
    }
}
