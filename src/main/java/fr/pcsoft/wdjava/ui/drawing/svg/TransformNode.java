/*
 * A container element that carries an optional transform matrix, set by the parser and read by
 * renderers. reset clears the container state first, then the matrix.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

class TransformNode extends ContainerElement implements Transformable {

    /**
     * Holds the reference passed to setMatrix; null until then and after reset.
     */
    private Matrix matrix;

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.ContainerElement#reset()
     */
    @Override
    public void reset() {
        super.reset();
        matrix = null;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable#setMatrix(android.graphics.Matrix)
     */
    @Override
    public void setMatrix(Matrix value) {
        matrix = value;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Transformable#getMatrix()
     */
    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
