package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Base of the parsers of a query's SQL code for a dialect.
 */
public abstract class QueryParserBase
{
}
