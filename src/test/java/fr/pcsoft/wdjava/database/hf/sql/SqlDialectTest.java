/*
 * Runs the SQL dialect classes against a live MariaDB server and a temporary SQLite file. Each
 * helper is expected to return its error value while the dialect keeps the server's error code and
 * its class. Every server test connects first and closes the dialect at the end, because the
 * helpers and the public connection field are only used after a successful connect or ouvrir. The
 * paging test needs no server, since buildLimit only builds query text.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.junit.Test;

import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.TableDef;

/**
 * The SQL dialects over JDBC, on a real MariaDB server. The SQL words of countRows and
 * isAutoIncrement are hidden strings (empty here), so the server refuses their text: these
 * helpers give their error result, -1 and false, with the server's error kept and classified.
 */
public class SqlDialectTest
{
	/**
	 * Builds a table definition "compte" with one column "id". countRows and isAutoIncrement take
	 * both the table and that column, looked up from the table by name.
	 */
	private static TableDef compte()
	{
		TableDef table = new TableDef("compte");
		table.addColumn(new ColumnDef("id"));
		return table;
	}

	@Test
	public void mysqlDialectRunsItsHelpersOnTheServer() throws Exception
	{
		MysqlDialect dialect = new MysqlDialect();
		assertTrue(dialect.connect(MariaDbServer.host(), "root", "", MariaDbServer.DATABASE, ""));
		TableDef table = compte();
		ColumnDef id = table.getColumns().get("id");
		// -1 is the failure value of countRows. The same call stores the server's code in
		// errorCode and its class for getErrorType, so those checks must come after it.
		assertEquals(-1, dialect.countRows(table, id));
		assertEquals(1064, dialect.errorCode);
		assertEquals(99, dialect.getErrorType());
		assertFalse(dialect.isAutoIncrement(table, id));
		dialect.close();
	}

	@Test
	public void mysqlDialectFindsAnIndexByItsName() throws Exception
	{
		MysqlDialect dialect = new MysqlDialect();
		assertTrue(dialect.connect(MariaDbServer.host(), "root", "", MariaDbServer.DATABASE, ""));
		// The index is checked as absent before it is created. The check after CREATE INDEX then
		// shows that hasKeyPart reads the server's current index list on each call.
		assertFalse(dialect.hasKeyPart("idx_nom", 0));
		dialect.connection.createStatement().execute("CREATE INDEX idx_nom ON compte (nom)");
		assertTrue(dialect.hasKeyPart("idx_nom", 0));
		dialect.close();
	}

	@Test
	public void mysqlDialectKeepsTheErrorOfAFailedConnection() throws Exception
	{
		MysqlDialect dialect = new MysqlDialect();
		// The connection is made to a database the server does not have. connect returns false
		// instead of throwing, and keeps the refusal's code and class.
		assertFalse(dialect.connect(MariaDbServer.host(), "root", "", "absente", ""));
		assertEquals(1049, dialect.errorCode);
		assertEquals(99, dialect.getErrorType());
	}

	@Test
	public void genericDialectOpensReadUncommittedAndCountsThroughItsFrenchName() throws Exception
	{
		SqlDialect dialect = new SqlDialect();
		assertTrue(dialect.ouvrir("root", "", MariaDbServer.DATABASE, MariaDbServer.host(), ""));
		// ouvrir takes user, password, database and host, in a different order from connect. The
		// open connection is left at read-uncommitted isolation.
		assertEquals(Connection.TRANSACTION_READ_UNCOMMITTED, dialect.connection.getTransactionIsolation());
		TableDef table = compte();
		assertEquals(-1, dialect.countRows(table, table.getColumns().get("id")));
		// Unlike MysqlDialect, which gives 99 for the same refusal, the generic dialect's
		// getErrorType gives the server's own code.
		assertEquals(1064, dialect.getErrorType());
		dialect.close();
	}

	@Test
	public void fileDialectOpensItsDatabaseFileAndClassifiesItsErrors() throws Exception
	{
		File base = File.createTempFile("atc", ".db");
		SqliteDialect dialect = new SqliteDialect();
		// The SQLite dialect takes a complete JDBC URL as its first argument and opens the
		// temporary file as its database.
		assertTrue(dialect.connect("jdbc:sqlite:" + base, "", "", "", ""));
		TableDef table = compte();
		assertEquals(-1, dialect.countRows(table, table.getColumns().get("id")));
		// Classified from the message text (mapErrorCode), not SQLite's raw code (1); the words it
		// looks for are hidden and empty, so every message matches the first class.
		assertEquals(70018, dialect.getErrorType());
		dialect.close();
		// Removes the temporary database file once the dialect is closed.
		base.delete();
	}

	@Test
	public void mysqlDialectPagesWithTheFilterAndTheDirection()
	{
		// The arguments are the columns "*", an empty string, the table, the order column, offset
		// 0, count 10, the filter and the direction flag. A non-empty filter adds WHERE after the
		// table name, and false gives a descending order.
		String page = new MysqlDialect().buildLimit("*", "", "compte", "nom", 0, 10, "id > 1", false);
		assertTrue(page, page.contains("compte WHERE id > 1") && page.contains("nom DESC"));
		// An empty filter and true leave out both the WHERE clause and DESC.
		page = new MysqlDialect().buildLimit("*", "", "compte", "nom", 0, 10, "", true);
		assertFalse(page, page.contains("WHERE") || page.contains("DESC"));
	}
}
