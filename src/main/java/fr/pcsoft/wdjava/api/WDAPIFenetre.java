/*
 * Static WL window helpers, all working on the window the framework reports as current.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * WL window functions.
 */
public final class WDAPIFenetre
{
	private WDAPIFenetre()
	{
	}

	/** Closes the current window. */
	public static void ferme()
	{
		WDFenetre fenetre = WDFenetre.getFenetreCourante();
		if (fenetre != null)
		{
			// The activity is finished before the window gets its closing call; with no current
			// window nothing happens.
			fenetre.getActivite().finish();
			fenetre.fermetureFenetre();
		}
	}

	/** The name of the current window in capitals, as the WL code compares it; "" when none is open. */
	public static WDObjet fenEnCours()
	{
		WDFenetre fenetre = WDFenetre.getFenetreCourante();
		return new WDChaine(fenetre != null ? fenetre.getNom().toUpperCase() : "");
	}

	/** Opens a window as a child of the current one. */
	public static void ouvreFille(WDFenetre fenetre)
	{
		// A window must be current, since its activity launches the new one.
		fenetre.demarrer(WDFenetre.getFenetreCourante().getActivite());
	}
}
