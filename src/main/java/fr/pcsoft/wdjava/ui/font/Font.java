/*
 * Turns a WL font into Android settings. The typeface comes from the name and the bold and italic
 * bits, and the size in points is converted by the platform: a TextView converts it itself, while
 * a Paint gets it in pixels for the given metrics.
 */
package fr.pcsoft.wdjava.ui.font;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A WL font (police): a family name, a size in points and the style bits 1 bold, 2 italic.
 */
public class Font implements FontSetter
{
	private final String nom;
	private final float taille;
	private final int style;

	public Font(String nom, double taille, int style)
	{
		this.nom = nom;
		// A negative size becomes positive: -10 gives 10 points.
		this.taille = (float) Math.abs(taille);
		this.style = style;
	}

	private Typeface getTypeface()
	{
		// The mask keeps only bits 1 and 2, which are Typeface.BOLD and Typeface.ITALIC; style 7
		// gives 3, bold italic.
		return Typeface.create(nom, style & (Typeface.BOLD | Typeface.ITALIC));
	}

	public void appliquer(TextView vue)
	{
		vue.setTypeface(getTypeface());
		vue.setTextSize(TypedValue.COMPLEX_UNIT_PT, taille);
	}

	public void appliquer(Paint paint, android.util.DisplayMetrics metriques)
	{
		paint.setTypeface(getTypeface());
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, taille, metriques));
	}

	@Override
	public void applyTo(Paint paint)
	{
		// Uses the system display metrics, not those of any view.
		appliquer(paint, Resources.getSystem().getDisplayMetrics());
	}

	@Override
	public float getSize()
	{
		// TypedValue converts points to pixels at xdpi/72 per point: at 144 xdpi, 10 points give
		// 20 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, taille, Resources.getSystem().getDisplayMetrics());
	}

	@Override
	public String getName()
	{
		return nom;
	}
}
