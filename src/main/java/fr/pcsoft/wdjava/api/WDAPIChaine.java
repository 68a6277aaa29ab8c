/*
 * Holds WL string functions as static calls.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

/**
 * WL string functions.
 */
public final class WDAPIChaine
{
	private WDAPIChaine()
	{
	}

	public static WDObjet majuscule(WDObjet chaine)
	{
		// Follows the upper-case rules of the default locale.
		return new WDChaine(chaine.getString().toUpperCase());
	}
}
