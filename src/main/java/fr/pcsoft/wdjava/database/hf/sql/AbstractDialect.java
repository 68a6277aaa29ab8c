package fr.pcsoft.wdjava.database.hf.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.TableDef;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParserBase;

/**
 * Base of the SQL dialects: the JDBC connection, the last error, and what a dialect does not
 * change. The generic dialect names its members in French, the MySQL ones in English: each
 * member of one set calls its pair in the other, and a dialect overrides one of the two.
 * The server is reached through JDBC: a server that is a JDBC URL is used as it is, any other
 * is a MySQL/MariaDB host (the MariaDB driver is shipped), with the database after it.
 */
public abstract class AbstractDialect implements DatabaseDialect
{
	protected Connection connection = null;
	protected int errorCode = 0;
	protected String errorMessage = "";

	/** Opens the connection; false, with the error kept, when it can't. */
	public boolean connect(String server, String user, String password, String database, String jdbcFlags)
	{
		String url = server.regionMatches(true, 0, "jdbc:", 0, 5) ? server : "jdbc:mariadb://" + server + "/" + database;
		if (jdbcFlags != null && !jdbcFlags.isEmpty())
		{
			url += (url.indexOf('?') < 0 ? "?" : "&") + jdbcFlags;
		}
		try
		{
			connection = DriverManager.getConnection(url, user, password);
			errorCode = 0;
			errorMessage = "";
			return true;
		}
		catch (SQLException e)
		{
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
			return false;
		}
	}

	public boolean ouvrir(String user, String password, String database, String host, String connectionString)
	{
		return connect(host, user, password, database, connectionString);
	}

	public void close()
	{
		try
		{
			if (connection != null)
			{
				connection.close();
			}
		}
		catch (SQLException e)
		{
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
		}
		connection = null;
	}

	/** The error code that getErrorType classifies. */
	protected int mapErrorCode(SQLException e)
	{
		return e.getErrorCode();
	}

	public int getErrorType()
	{
		return errorCode;
	}

	public boolean isSupported()
	{
		return true;
	}

	// One member, two names

	public long countRows(TableDef table, ColumnDef column)
	{
		return executerLongQuery(table, column);
	}

	public long executerLongQuery(TableDef table, ColumnDef column)
	{
		return countRows(table, column);
	}

	public boolean isAutoIncrement(TableDef table, ColumnDef column)
	{
		return supporteAutoIncrement(table, column);
	}

	public boolean supporteAutoIncrement(TableDef table, ColumnDef column)
	{
		return isAutoIncrement(table, column);
	}

	public String getColumnDefinition(TableDef table, ColumnDef column)
	{
		return getDeclarationTypeColonne(table, column);
	}

	public String getDeclarationTypeColonne(TableDef table, ColumnDef column)
	{
		return getColumnDefinition(table, column);
	}

	public String[] buildCreateTable(TableDef table)
	{
		return getChaineCreationTable(table);
	}

	public String[] getChaineCreationTable(TableDef table)
	{
		return buildCreateTable(table);
	}

	public String getDialectName()
	{
		return getNomBase();
	}

	public String getNomBase()
	{
		return getDialectName();
	}

	/** A value as SQL text: a number as it is, any other as a quoted string. */
	public String formatValue(ColumnDef column, Object value, int options)
	{
		if (value instanceof Number || value instanceof Boolean)
		{
			return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString();
		}
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public String formaterValeur(ColumnDef column, Object value, int options)
	{
		return formatValue(column, value, options);
	}

	/** The quote of the SQL names: the server's, else the standard one. */
	public String getCaractereQuote()
	{
		try
		{
			if (connection != null)
			{
				return connection.getMetaData().getIdentifierQuoteString().trim();
			}
		}
		catch (SQLException e)
		{
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
		}
		return "\"";
	}

	public String quoteIdentifier(String identifier)
	{
		String quote = getCaractereQuote();
		return quote + identifier.replace(quote, quote + quote) + quote;
	}

	// What a dialect may change

	protected Object lireTimestamp(ColumnDef column, ResultSet result, int position) throws SQLException
	{
		return result.getObject(position);
	}

	public String getNomFonction(int code)
	{
		return "";
	}

	public String getTypeName(int type)
	{
		return "";
	}

	public boolean formatterMessageJdbc(String driverName, Object[] params)
	{
		return false;
	}

	public Object getValeurDefaut()
	{
		return null;
	}

	public Object convertValue(Object value, int type)
	{
		return value;
	}

	public String getContrainteColonne(TableDef table, ColumnDef column)
	{
		return "";
	}

	public String supprimerOptions(String name)
	{
		return name;
	}

	public String getRequeteOperationTable(String operation, String table)
	{
		return "";
	}

	public String getContrainteCleEtrangere(String column, String table, String refColumn, String refTable, int deleteAction)
	{
		return "";
	}

	public String getContrainteRelation(String table, String importColumn, String exportColumn, String identityName, long identityValue, long identityInterval, String joinFilter, boolean cleanup)
	{
		return "";
	}

	public QueryParserBase getParseurQueryAuDialectSupporte()
	{
		return new QueryParser(this);
	}

	public String buildIndexRef(String indexName, String tableName, String columnName, String separator, int length)
	{
		return "";
	}

	public String buildLimit(String name, String indexName, String tableName, String columnName, long start, long totalRows, String filter, boolean forward)
	{
		return "";
	}

	public String buildKeyList(TableDef table)
	{
		return "";
	}

	/** Whether a table of the connection's database has an index of that name (JDBC's metadata). */
	public boolean hasKeyPart(String indexName, int keyPart)
	{
		try
		{
			DatabaseMetaData meta = connection.getMetaData();
			try (ResultSet tables = meta.getTables(connection.getCatalog(), connection.getSchema(), "%", new String[] { "TABLE" }))
			{
				while (tables.next())
				{
					try (ResultSet indexes = meta.getIndexInfo(tables.getString(1), tables.getString(2), tables.getString(3), false, true))
					{
						while (indexes.next())
						{
							if (indexName.equalsIgnoreCase(indexes.getString("INDEX_NAME")))
							{
								return true;
							}
						}
					}
				}
			}
		}
		catch (SQLException e)
		{
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
		}
		return false;
	}

	public boolean supporteSequences()
	{
		return false;
	}

	public boolean supporteLIMIT()
	{
		return false;
	}

	public boolean supportsSavepoints()
	{
		return true;
	}

	public boolean supportsBatch()
	{
		return true;
	}

	public int getPrecision()
	{
		return 0;
	}
}
