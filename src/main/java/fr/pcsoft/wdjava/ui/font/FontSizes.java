/*
 * Converts between points and pixels using the display metrics of a control's view. When there is
 * no view, the system metrics are used instead.
 */
package fr.pcsoft.wdjava.ui.font;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import fr.pcsoft.wdjava.ui.champs.ChampView;

/**
 * Converts font sizes between points (WL) and pixels (Android) for the screen of a control.
 */
public final class FontSizes
{
	private FontSizes()
	{
	}

	public static int pixelsToPoints(float pixels, ChampView champ)
	{
		// Divides by the pixel size of one point and rounds: if 1 point is 2 pixels, 25 pixels
		// give 12.5, which rounds to 13.
		return Math.round(pixels / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 1, getMetrics(champ)));
	}

	public static float pointsToPixels(int points, ChampView champ)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, points, getMetrics(champ));
	}

	private static DisplayMetrics getMetrics(ChampView champ)
	{
		// Falls back to the system metrics when the control is null or has no view.
		return champ != null && champ.getVue() != null ? champ.getVue().getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}
}
