package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

abstract class MatrixBase extends Figure implements Transformable2 {
    private Matrix matrix;

    @Override
    public void reset() {
        super.reset();
        this.matrix = null;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable2
    public Matrix getMatrix() {
        return this.matrix;
    }

    @Override // fr.pcsoft.wdjava.ui.drawing.svg.Transformable2
    public void setMatrix(Matrix matrix2) {
        this.matrix = matrix2;
    }
}
