/*
 * Adds a transform matrix to a figure; it starts null, which the renderer treats as no transform,
 * and reset clears it after the figure's own reset.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

abstract class Shape extends Figure implements Transformable {
    private Matrix matrix;

    @Override
    public void reset() {
        super.reset();
        this.matrix = null;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable
    public Matrix getMatrix() {
        return this.matrix;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
