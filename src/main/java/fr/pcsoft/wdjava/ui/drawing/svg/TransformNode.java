package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

class TransformNode extends Shape implements Transformable2 {

    private Matrix matrix;

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Shape#reset()
     */
    @Override
    public void reset() {
        super.reset();
        matrix = null;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable2#setMatrix(android.graphics.Matrix)
     */
    @Override
    public void setMatrix(Matrix value) {
        matrix = value;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable2#getMatrix()
     */
    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
