package fr.pcsoft.wdjava.database.hf.generic;

import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.TableDef;

/**
 * The SQL text that standard SQL gives, for the dialects that have no text of their own.
 * Names are quoted with double quotes; the values of a limit are left as parameters (?).
 */
public final class GenericSql
{
	private GenericSql()
	{
	}

	public static String quoteIdentifier(String identifier)
	{
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	public static String columnDefinition(TableDef table, ColumnDef column)
	{
		return quoteIdentifier(column.getName(false, null)) + (column.isNullable() ? "" : " NOT NULL");
	}

	public static String[] createTable(TableDef table)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quoteIdentifier(table.getName(false, null))).append(" (");
		String separator = "";
		for (ColumnDef column : table.getColumns().values())
		{
			if (!column.isComposite())
			{
				sql.append(separator).append(columnDefinition(table, column));
				separator = ", ";
			}
		}
		return new String[] { sql.append(')').toString() };
	}

	/** An index on a column; a length above -1 limits the indexed part. */
	public static String indexRef(String indexName, String tableName, String columnName, String separator, int length)
	{
		return "CREATE INDEX " + quoteIdentifier(indexName) + " ON " + quoteIdentifier(tableName) + " ("
				+ quoteIdentifier(columnName) + (length > -1 ? "(" + length + ")" : "") + ")";
	}

	/**
	 * The rows of a table in the order of a column, from the filter when there is one, forward or
	 * backward; the row count and the start are the two parameters, in that order.
	 */
	public static String limitQuery(String name, String indexName, String tableName, String columnName, long start, long totalRows, String filter, boolean forward)
	{
		return "SELECT * FROM " + quoteIdentifier(tableName) + (filter != null && !filter.isEmpty() ? " WHERE " + filter : "")
				+ " ORDER BY " + quoteIdentifier(columnName) + (forward ? "" : " DESC") + " LIMIT ? OFFSET ?";
	}

	public static Object convertValue(Object value, int type)
	{
		return value;
	}
}
