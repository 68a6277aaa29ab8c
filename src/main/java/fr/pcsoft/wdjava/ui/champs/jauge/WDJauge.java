/*
 * Horizontal gauge drawn by a custom View: the background fills the whole view, then the bar
 * covers the share of the width given by the displayed value. setValeur records the target value
 * and starts the ProgressAnimator from whatever is shown at that moment.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * A horizontal gauge: a bar filled from its minimum to its value. A new value is reached through
 * an animation.
 */
public class WDJauge extends WDChamp
{
	View gaugeView;
	int borneMin = 0;
	int borneMax = 100;
	int couleurBarre = 0xFF2E7D32;
	int couleurFond = 0xFFDDDDDD;
	private int valeur = 0;
	private final ProgressAnimator animation = new ProgressAnimator(this);

	@Override
	protected View creerVue(Context contexte)
	{
		gaugeView = new View(contexte)
		{
			private final Paint paint = new Paint();

			@Override
			protected void onDraw(Canvas canvas)
			{
				paint.setColor(couleurFond);
				canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
				// max(1, …) keeps the divisor at least 1 when both bounds are equal. For example,
				// with bounds 0 and 100 and a width of 200 px, a value of 25 gives a bar 50 px
				// wide, and 150 is clamped to 100 and fills the whole width.
				int etendue = Math.max(1, borneMax - borneMin);
				int affichee = Math.max(borneMin, Math.min(borneMax, getValeurAffichee()));
				paint.setColor(couleurBarre);
				canvas.drawRect(0, 0, (float) getWidth() * (affichee - borneMin) / etendue, getHeight(), paint);
			}
		};
		return gaugeView;
	}

	/** The value that the gauge goes to. */
	int getProgressValue()
	{
		return valeur;
	}

	/** The value drawn: the animation's while it runs. */
	int getValeurAffichee()
	{
		return animation.isRunning() ? animation.getCurrentValue() : valeur;
	}

	@Override
	public void setValeur(WDObjet nouvelle)
	{
		setValeur(nouvelle.getLong());
	}

	@Override
	public void setValeur(long nouvelle)
	{
		// Read before valeur changes, so a new value that arrives during an animation starts from
		// what is drawn, not from the old target.
		int depart = getValeurAffichee();
		// Narrowing to int keeps only the low 32 bits of a long outside the int range.
		valeur = (int) nouvelle;
		if (gaugeView != null)
		{
			animation.setFromValue(depart);
			animation.start();
		}
	}

	@Override
	public int getInt()
	{
		return valeur;
	}

	@Override
	public String getString()
	{
		return String.valueOf(valeur);
	}
}
