/*
 * Font and FontStyle both implement this. Each pushes its settings onto a Paint and reports its
 * name and its size in pixels, and getDefault builds the fallback.
 */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Paint;
import android.util.TypedValue;

import fr.pcsoft.wdjava.ui.utils.UiMetrics;

/**
 * A font that a style holds and that paints text: it gives its typeface and size to a Paint.
 */
public interface FontSetter
{
	/** Gives this font to the paint. */
	void applyTo(Paint paint);

	/** The size in pixels. */
	float getSize();

	String getName();

	/** The font of the text that gives no font of its own. */
	static FontSetter getDefault()
	{
		// Mask 63 sets all six parts, so the default also forces a normal typeface with no
		// underline and no strike-through, and a size of 14 sp in pixels.
		return new FontStyle("sans-serif", UiMetrics.toPixels(14, TypedValue.COMPLEX_UNIT_SP), false, false, false, false, 63);
	}
}
