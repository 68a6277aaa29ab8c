/*
 * Hands the path to the running WDProjet's associated files, and also returns 0 when no project
 * has been created yet.
 */
package fr.pcsoft.wdjava.core.resources;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Finds the resource that the project associates with a file path.
 */
public final class ResourceLookup
{
	private ResourceLookup()
	{
	}

	/** The id of the resource associated with the path, 0 when there is none. */
	public static int findResourceId(String path)
	{
		WDProjet projet = WDProjet.getInstance();
		return projet != null ? projet.getIdFichierAssocie(path) : 0;
	}
}
