/*
 * Utility for WL procedure parameters; its only method replaces each non-null entry of the array
 * in place with its getClone(), and leaves null entries null.
 */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * The parameters of WL procedures.
 */
public final class WDParametre
{
	private WDParametre()
	{
	}

	/**
	 * Prepares the parameters of a procedure that runs later (a timer, a thread): each becomes a
	 * copy of its value, so that the call does not see what the caller changes meanwhile.
	 */
	public static void traiterParametreTraitementNonBloquant(WDObjet[] parametres)
	{
		for (int i = 0; i < parametres.length; i++)
		{
			if (parametres[i] != null)
			{
				// The array itself is changed, so the caller sees the clones in it afterwards.
				parametres[i] = parametres[i].getClone();
			}
		}
	}
}
