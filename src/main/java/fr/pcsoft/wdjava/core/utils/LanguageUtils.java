/*
 * Maps WL nation numbers to what Java and the runtime need, all through WDAPIVM: the system nation
 * for 0, a Locale from the nation's code, and a language name by going from nation to language to
 * name.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Locale;

import fr.pcsoft.wdjava.api.WDAPIVM;

/**
 * WL nations (the languages that the program speaks, see WDAPIVM) as Java locales.
 */
public final class LanguageUtils
{
	private LanguageUtils()
	{
	}

	/** The nation given, or the system's one for 0. */
	public static int getLanguageCode(int nation)
	{
		return nation != 0 ? nation : WDAPIVM.sysNation().getInt();
	}

	/** The locale of the nation; the default locale for a nation that the runtime does not know. */
	public static Locale getLocale(int nation, int options)
	{
		String code = WDAPIVM.nationVersCode(nation);
		return code != null ? new Locale(code) : Locale.getDefault();
	}

	public static String getLanguageName(int nation, int options)
	{
		return WDAPIVM.langueVersNom(WDAPIVM.nationVersLangue(nation).getInt()).getString();
	}

	/** The charset of a text file that names none: ANSI. */
	public static String getCharset(int nation)
	{
		// Gives the same charset for every nation.
		return "windows-1252";
	}
}
