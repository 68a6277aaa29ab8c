/*
 * Reads settings from Android shared preferences opened in private mode through the application's
 * context; the file name is the section constant's name(), such as DEBUG.
 */
package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * The application's settings: one Android shared-preferences file per section.
 */
public final class AppSettings
{
	/**
	 * The boolean setting of the section under the key, or def when it is not set.
	 */
	public static boolean getBoolean(ConfigSection section, String key, boolean def)
	{
		return AppContext.getInstance().getContext().getSharedPreferences(section.name(), Context.MODE_PRIVATE).getBoolean(key, def);
	}
}
