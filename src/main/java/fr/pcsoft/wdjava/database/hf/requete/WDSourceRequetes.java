package fr.pcsoft.wdjava.database.hf.requete;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.database.hf.requete.parsing.ParsedQuery;

/**
 * The queries of the project, found by name case aside (WDContexte.getQuerySource).
 */
public final class WDSourceRequetes
{
	private final Map<String, ParsedQuery> requetes = new HashMap<String, ParsedQuery>();

	public void ajouterRequete(ParsedQuery requete)
	{
		requetes.put(requete.getNom().toLowerCase(), requete);
	}

	/** The query of that name, or null when the project has none. */
	public ParsedQuery getRequeteWDR(String nom)
	{
		return requetes.get(nom.toLowerCase());
	}
}
