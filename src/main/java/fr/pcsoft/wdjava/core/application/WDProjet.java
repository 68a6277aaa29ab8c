package fr.pcsoft.wdjava.core.application;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The WL project: the application's single description, created by its launcher.
 * Associated files: each path that the project's code names (a Windows path or a URL) is bound
 * to the Android resource that ships the file, and is found again by that path, case aside.
 */
public abstract class WDProjet
{
	private static WDProjet ms_projet = null;

	private final Map<String, Integer> m_fichiersAssocies = new HashMap<>();

	public WDProjet()
	{
		ms_projet = this;
	}

	/** The project that runs (the last one created). */
	public static WDProjet getInstance()
	{
		return ms_projet;
	}

	protected void ajouterFichierAssocie(String chemin, int idRessource, String options)
	{
		m_fichiersAssocies.put(cleFichier(chemin), idRessource);
	}

	/** The resource bound to the path, 0 when the path is no associated file. */
	public int getIdFichierAssocie(String chemin)
	{
		Integer id = chemin != null ? m_fichiersAssocies.get(cleFichier(chemin)) : null;
		return id != null ? id : 0;
	}

	private static String cleFichier(String chemin)
	{
		return chemin.toUpperCase(Locale.ROOT);
	}
}
