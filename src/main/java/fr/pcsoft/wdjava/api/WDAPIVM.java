/*
 * Gives WL code the end of the program, the platform flags and the nation the program speaks.
 * Nations are matched against parallel lookup tables to find their language, ISO code and language
 * name. Setting a nation stores it in a static field and switches the language of multilingual
 * texts to the project's rank for that language.
 */
package fr.pcsoft.wdjava.api;

import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * WL functions of the program itself: its end, its nation (the language it speaks) and the
 * platform it runs on.
 */
public final class WDAPIVM
{
	/**
	 * The nations that the runtime knows, with the language that each speaks (the language ids
	 * that a project lists in setLangueProjet), its ISO code and the language's own name.
	 */
	private static final int[] NATIONS = { 5, 3 };
	/**
	 * The four arrays run in parallel: index i of each describes the same nation, so an entry
	 * added to one must be added at the same index in all.
	 */
	private static final int[] LANGUES = { 1, 2 };
	private static final String[] CODES = { "fr", "en" };
	private static final String[] NOMS = { "Fran\u00e7ais", "English" };

	/**
	 * Static state shared by the whole program; AppContext.getLanguage reads it through
	 * getNationCourante.
	 */
	private static int nationCourante = 0;

	private WDAPIVM()
	{
	}

	public static void finProgramme()
	{
		WDProjet.getInstance().terminer();
	}

	/** The nation of the system's language; 0 when the runtime does not know it. */
	public static WDObjet sysNation()
	{
		// The system locale's language code is looked up in CODES: a locale whose language is "fr"
		// matches index 0 and gives NATIONS[0], 5, while "de" matches nothing and gives 0.
		int i = indexOf(CODES, Locale.getDefault().getLanguage());
		return new WDEntier4(i >= 0 ? NATIONS[i] : 0);
	}

	/** Sets the current nation: the multilingual texts follow its language. */
	public static void nation(int nation)
	{
		nationCourante = nation;
		// The nation is mapped to its language id, which the project turns into the rank that
		// multilingual strings index by.
		WDChaineMultilangue.setLangueCourante(WDProjet.getInstance().getRangLangue(nationVersLangue(nation).getInt()));
	}

	/** The nation that the program speaks (set by nation); 0 before. */
	public static int getNationCourante()
	{
		return nationCourante;
	}

	/** The ISO code of a nation's language; null for an unknown nation. */
	public static String nationVersCode(int nation)
	{
		// Linear scan over the parallel arrays; the first matching nation wins.
		for (int i = 0; i < NATIONS.length; i++)
		{
			if (NATIONS[i] == nation)
			{
				return CODES[i];
			}
		}
		return null;
	}

	/** The language of a nation; 0 for an unknown nation. */
	public static WDObjet nationVersLangue(int nation)
	{
		for (int i = 0; i < NATIONS.length; i++)
		{
			if (NATIONS[i] == nation)
			{
				return new WDEntier4(LANGUES[i]);
			}
		}
		return new WDEntier4(0);
	}

	/** The name of a language; "" for an unknown one. */
	public static WDObjet langueVersNom(int langue)
	{
		for (int i = 0; i < LANGUES.length; i++)
		{
			if (LANGUES[i] == langue)
			{
				return new WDChaine(NOMS[i]);
			}
		}
		return new WDChaine("");
	}

	public static WDObjet enModeAndroid()
	{
		return new WDBooleen(true);
	}

	public static WDObjet enModeiOS()
	{
		return new WDBooleen(false);
	}

	/**
	 * Exact, case-sensitive comparison, so the codes in CODES must match the case that
	 * Locale.getLanguage returns.
	 */
	private static int indexOf(String[] valeurs, String valeur)
	{
		for (int i = 0; i < valeurs.length; i++)
		{
			if (valeurs[i].equals(valeur))
			{
				return i;
			}
		}
		return -1;
	}
}
