package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;

interface Transformable2 extends Node {
    void setMatrix(Matrix matrix);

    Matrix getMatrix();
}
