/*
 * A window built inside an internal-window control rather than an activity: it borrows the host
 * window's activity and open state and never enters the list of open windows.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * An internal window: a window whose controls are shown inside an internal-window control of
 * another window.
 */
public class WDFenetreInterne extends WDFenetre
{
	private WDChampFenetreInterne champ;

	/** Builds the internal window inside its control and runs its opening code. */
	public void ouvrir(WDChampFenetreInterne champ)
	{
		this.champ = champ;
		// construire does not set activite, so getActivite is overridden below to read the host's
		// activity.
		construire(champ.getFenetreMere().getActivite());
		((ViewGroup) champ.getVue()).addView(vue, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		declarerGlobale(null);
		init();
	}

	/** The window that shows this internal window. */
	public WDFenetre getFenetreHote()
	{
		// Valid only after ouvrir, because champ is null before that.
		return champ.getFenetreMere();
	}

	@Override
	public Activity getActivite()
	{
		return getFenetreHote().getActivite();
	}

	@Override
	public boolean isOuverte()
	{
		// The internal window is never in the static list, so it counts as open only once ouvrir
		// has set champ, and only while the host window is open.
		return champ != null && getFenetreHote().isOuverte();
	}
}
