/*
 * Holds the settings and value of a circular gauge in package-visible fields, which the
 * CircularGaugeView built with this object can read. setValeur only stores the value and asks the
 * view to redraw.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.VisualStyle;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

/**
 * A circular gauge: a needle on a dial, or coloured zones filled up to the value. Angles are in
 * degrees, clockwise from the right; ratios are parts of the dial's radius.
 */
public class WDJaugeCirculaire extends WDChamp
{
	static final int borderWidth = UiMetrics.lineWidthSmall;

	double minValue = 0, maxValue = 100, currentValue = 0;
	/**
	 * The default angles span 270 degrees, from -225 to 45.
	 */
	double startAngle = -225, endAngle = 45;
	/** 1 major ticks, 2 minor ticks, 4 thick minor ticks, 8 double scale, 0x20 thin ticks, 0x40 thin track, 0x10000 values, 0x20000 values outside, 0x40000 rotated values. */
	int styleFlags = 1 | 2 | 0x10000;
	int majorTickColor = 0xFF333333, minorTickColor = 0xFF888888;
	VisualStyle textStyle = new VisualStyle(null, new Font("sans-serif", 8, 0), new WdColor(0xFF333333), null);
	double dialRadiusRatio = 0.95;
	int needleShape = 2;
	double needleLengthRatio = 0.8, needleOffsetRatio = 0.1;
	/**
	 * Computed for each instance when it is built, by converting 6 dp to pixels through UiMetrics.
	 */
	int needleWidth = UiMetrics.toPixels(6, android.util.TypedValue.COMPLEX_UNIT_DIP);
	int needleColor = 0xFFC62828;
	Cadre backgroundPainter = null;
	boolean showColorZones = false;
	double zoneThicknessRatio = 0;
	int defaultZoneColor = 0xFF2E7D32;
	ZonesCouleur zoneColors = null;
	String backgroundImage = "", frameImage = "", centerImage = "";
	Drawable backgroundDrawable, frameDrawable, centerDrawable;
	int borderColor = 0xFF888888;
	double centerDiscRatio = 0.12;
	int centerColor = 0xFF333333;
	double centerXRatio = 0.5, centerYRatio = 0.5;

	@Override
	protected View creerVue(Context contexte)
	{
		return new CircularGaugeView(this, contexte);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Every overload ends in setValeur(double), so the value is always kept as a double.
		setValeur(valeur.getDouble());
	}

	@Override
	public void setValeur(long valeur)
	{
		setValeur((double) valeur);
	}

	@Override
	public void setValeur(double valeur)
	{
		// The value is not clamped to minValue and maxValue here.
		currentValue = valeur;
		if (vue != null)
		{
			// invalidate schedules a redraw; before the view exists, only the field changes, and
			// the first draw uses it.
			vue.invalidate();
		}
	}

	@Override
	public double getDouble()
	{
		return currentValue;
	}

	@Override
	public String getString()
	{
		// String.valueOf on a double, so a value of 50 reads as 50.0.
		return String.valueOf(currentValue);
	}
}
