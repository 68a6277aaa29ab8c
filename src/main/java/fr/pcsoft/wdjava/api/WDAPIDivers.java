/*
 * Static WL helpers that act on a control's Android view.
 */
package fr.pcsoft.wdjava.api;

import android.graphics.Paint;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Miscellaneous WL functions on controls.
 */
public final class WDAPIDivers
{
	private WDAPIDivers()
	{
	}

	/** Gives the focus to a control. */
	public static void donneFocus(WDObjet champ)
	{
		View vue = ((WDChamp) champ).getVue();
		// In touch mode a view takes focus only if it is focusable in touch mode, so that is set
		// before the request.
		vue.setFocusableInTouchMode(true);
		vue.requestFocus();
	}

	/** The width in pixels of a text written in the font of a control. */
	public static WDObjet texteLargeur(WDObjet champ, String texte)
	{
		WDChamp controle = (WDChamp) champ;
		Paint paint = new Paint();
		Font police = controle.getPolice();
		if (police != null)
		{
			// Without a font, the default Paint settings measure the text, and the result is
			// rounded to whole pixels.
			police.appliquer(paint, controle.getVue().getResources().getDisplayMetrics());
		}
		return new WDEntier4(Math.round(paint.measureText(texte)));
	}
}
