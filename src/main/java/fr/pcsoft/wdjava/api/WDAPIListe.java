/*
 * Static WL list helpers. Each one casts its argument to a combo, so any other control type fails
 * with a ClassCastException.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.combo.WDCombo;

/**
 * WL functions on list and combo controls.
 */
public final class WDAPIListe
{
	private WDAPIListe()
	{
	}

	public static void listeSupprimeTout(WDObjet liste)
	{
		((WDCombo) liste).supprimerTout();
	}

	/** Adds an item at the end; gives its index. */
	public static WDObjet listeAjoute(WDObjet liste, String element)
	{
		// The index comes from the combo and is wrapped as a WL integer.
		return new WDEntier4(((WDCombo) liste).ajouter(element));
	}

	/** The 1-based index of the item equal to the text, -1 when there is none. */
	public static WDObjet listeCherche(WDObjet liste, String element)
	{
		return new WDEntier4(((WDCombo) liste).chercher(element));
	}
}
