/*
 * Looks up raw resource ids by name with Android's Resources.getIdentifier in the application's
 * own package; getIdentifier returns 0 when no such resource exists.
 */
package fr.pcsoft.wdjava.core.resources;

import fr.pcsoft.wdjava.core.application.AppContext;

/**
 * Identifiers of the application's resources, found by name.
 */
public final class ResourceIds
{
	private ResourceIds()
	{
	}

	/** The id of the raw resource of that name, or 0 when there is none (a file name, a path). */
	public static int getRawResourceId(String name)
	{
		AppContext app = AppContext.getInstance();
		return app.getResources().getIdentifier(name, "raw", app.getPackageName());
	}
}
