package fr.pcsoft.wdjava.core.version;

import android.content.Context;
import android.content.pm.PackageManager;

import fr.pcsoft.wdjava.core.application.AppContext;

/**
 * Version of the running application.
 */
public final class VersionInfo
{
	/**
	 * The version name of the application's package, or an empty string when it has none.
	 */
	public static String getVersion()
	{
		Context context = AppContext.getInstance().getContext();
		try
		{
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version != null ? version : "";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
