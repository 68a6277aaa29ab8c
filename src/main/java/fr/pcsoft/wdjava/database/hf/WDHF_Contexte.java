package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.List;

/**
 * An HF context: its name, its connections and its tables, as a context file
 * (xml.ContextXmlHandler) describes them.
 */
public class WDHF_Contexte
{
	private String nom = "";
	private final List<WDHF_Connexion> connexions = new ArrayList<WDHF_Connexion>();
	private final List<TableDef> tables = new ArrayList<TableDef>();

	public void setContextName(String nom)
	{
		this.nom = nom;
	}

	public void addConnection(WDHF_Connexion connexion)
	{
		connexions.add(connexion);
	}

	public void addTable(TableDef table)
	{
		tables.add(table);
	}
}
