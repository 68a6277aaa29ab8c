/*
 * Indeterminate progress control whose kind is chosen once, when the view is created, from
 * getTypeJauge.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * A gauge that shows work in progress without a value: a spinning circle (type 1) or a moving bar.
 */
public class WDJaugeInfinie extends WDChamp
{
	@Override
	protected View creerVue(Context contexte)
	{
		// The horizontal style attribute gives a bar; the plain constructor gives Android's
		// default spinning circle.
		ProgressBar jauge = getTypeJauge() == 1 ? new ProgressBar(contexte) : new ProgressBar(contexte, null, android.R.attr.progressBarStyleHorizontal);
		jauge.setIndeterminate(true);
		return jauge;
	}

	/** 1 for the circular gauge. */
	protected int getTypeJauge()
	{
		// This class returns 0, so it always shows the bar; only a subclass that overrides this
		// method gets the circle.
		return 0;
	}

	public void setStyleLibelle(int couleur, Font police, int couleurFond, int cadrage, int couleurOmbre)
	{
	}
}
