package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A run of the characters of a text element (or of one of its spans).
 */
final class SegmentTexte extends PathElement implements Container {
    final String text;
    private MatrixShape clipShape = null;

    SegmentTexte(String text) {
        this.text = text;
    }

    @Override
    public void setClipShape(MatrixShape matrixShape) {
        clipShape = matrixShape;
    }

    @Override
    public MatrixShape getClipShape() {
        return clipShape;
    }
}
