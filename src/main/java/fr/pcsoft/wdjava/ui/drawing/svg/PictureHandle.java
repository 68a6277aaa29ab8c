/*
 * Pairs a parsed SVG image with the width and height of the container it is shown in; all three
 * are fixed at construction.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * An SVG document bound to the size of the container that shows it.
 */
public class PictureHandle {
    final SvgImage image;
    final int containerWidth;
    final int containerHeight;

    public PictureHandle(SvgImage image, int containerWidth, int containerHeight) {
        this.image = image;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }
}
