/*
 * A tree node that exposes an optional Matrix through a setter and a getter.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

interface Transformable extends Node {
    void setMatrix(Matrix matrix);

    Matrix getMatrix();
}
