/*
 * Shows a recorded Picture through PictureDrawable, which plays the recording back within the
 * drawable's bounds.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * A vector image: the drawing of an SVG document, to be shown as a Drawable at any size.
 */
public class SvgPicture extends PictureDrawable {
    public SvgPicture(Picture picture) {
        super(picture);
    }
}
