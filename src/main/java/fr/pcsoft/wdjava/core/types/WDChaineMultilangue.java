/*
 * Holds the current language rank in one static field, set by WDProjet.setLangueProjet, and uses
 * it to index the per-language values given in project order.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * Picks, among the values given for each project language, the one of the current language.
 */
public final class WDChaineMultilangue
{
	private static int langueCourante = 0;

	private WDChaineMultilangue()
	{
	}

	/** Sets the current language by its 0-based rank among the project's languages. */
	public static void setLangueCourante(int rang)
	{
		langueCourante = rang;
	}

	public static String getString(String... valeurs)
	{
		return valeurs[rang(valeurs.length)];
	}

	public static int getInt(int... valeurs)
	{
		return valeurs[rang(valeurs.length)];
	}

	private static int rang(int nombre)
	{
		// Example: rank 2 with two values gives values[0]; at least one value must be given.
		return langueCourante < nombre ? langueCourante : 0;
	}
}
