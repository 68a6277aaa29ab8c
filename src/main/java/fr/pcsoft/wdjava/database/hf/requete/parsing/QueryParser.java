package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.DatabaseDialect;

/**
 * The parser of a query's SQL code for the dialect that it is made for.
 */
public class QueryParser extends QueryParserBase
{
	private final DatabaseDialect dialect;

	public QueryParser(DatabaseDialect dialect)
	{
		this.dialect = dialect;
	}
}
