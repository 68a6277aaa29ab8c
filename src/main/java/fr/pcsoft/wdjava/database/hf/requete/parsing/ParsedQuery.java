package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * A query of the project (a WDR query): its name and its SQL code as it was written.
 */
public class ParsedQuery
{
	private final String nom;
	private final String codeSQL;

	public ParsedQuery(String nom, String codeSQL)
	{
		this.nom = nom;
		this.codeSQL = codeSQL;
	}

	public String getNom()
	{
		return nom;
	}

	public String getCodeSQLOriginal()
	{
		return codeSQL;
	}
}
