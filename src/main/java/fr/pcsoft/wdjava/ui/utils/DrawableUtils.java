/*
 * Draws a drawable, either fitted at its own proportions and centred or stretched, inside a
 * rectangle of a canvas.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws images in rectangles.
 */
public final class DrawableUtils
{
	private DrawableUtils()
	{
	}

	/**
	 * Draws the image in the rectangle: with ajuster, at its own proportions, centred and as large
	 * as fits; else stretched over the rectangle.
	 */
	public static void drawDrawable(Drawable image, Canvas canvas, Rect rect, boolean ajuster)
	{
		int largeur = rect.width();
		int hauteur = rect.height();
		int largeurImage = image.getIntrinsicWidth();
		int hauteurImage = image.getIntrinsicHeight();
		// An image that has no intrinsic size (a value of 0 or less) is always stretched.
		if (ajuster && largeurImage > 0 && hauteurImage > 0)
		{
			// For a 200x100 rectangle and a 50x50 image, the scale is min(4, 2) = 2, so the image
			// is drawn at 100x100.
			double echelle = Math.min((double) largeur / largeurImage, (double) hauteur / hauteurImage);
			largeur = (int) (largeurImage * echelle);
			hauteur = (int) (hauteurImage * echelle);
		}
		// The offset is half the space left: 50 in the example above, and 0 when the image is
		// stretched.
		int gauche = rect.left + (rect.width() - largeur) / 2;
		int haut = rect.top + (rect.height() - hauteur) / 2;
		image.setBounds(gauche, haut, gauche + largeur, haut + hauteur);
		image.draw(canvas);
	}
}
