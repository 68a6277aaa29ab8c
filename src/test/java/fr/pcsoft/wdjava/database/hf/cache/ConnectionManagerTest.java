/*
 * Tests ConnectionManager as a static registry. register makes a connection current, and
 * closeCurrent removes it and falls back to the one registered before it. Named recordsets are
 * kept by name, and their state is published to the WDAPISQL variables. Because the registry is
 * static, fermer closes every current connection after each test so that none carries over. One
 * test loads a row into a recordset by calling RecordsetImpl.loadFromXsd through reflection.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Document;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.database.hf.cache.impl.RecordsetImpl;
import fr.pcsoft.wdjava.database.hf.cache.impl.WSDatabaseConnection;
import fr.pcsoft.wdjava.database.hf.requete.parsing.ParsedQuery;
import fr.pcsoft.wdjava.ws.WDWSClient;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.xml.XmlHelper;

/**
 * The registry of SQL connections and named recordsets, with web-service connections (the only
 * kind the runtime has). Such a connection can't open here: the WSDL parser's tag names are hidden
 * strings, so every WSDL is refused; the recordsets of a closed connection stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest
{
	private static WSDatabaseConnection connexion(String base)
	{
		// Only the database name differs between connections; the WDAPISQL.Base checks read it
		// back.
		return new WSDatabaseConnection("127.0.0.1", "login", "secret", base, "user", "8088", "data");
	}

	@After
	public void fermer()
	{
		// getCurrent(false) returns null rather than throwing once none is left, which ends the
		// loop.
		while (ConnectionManager.getCurrent(false) != null)
		{
			ConnectionManager.closeCurrent();
		}
	}

	@Test
	public void registersFindsAndClosesTheCurrentConnection()
	{
		WSDatabaseConnection a = connexion("A");
		WSDatabaseConnection b = connexion("B");
		ConnectionManager.register(a);
		ConnectionManager.register(b);
		// The connection registered last becomes current.
		assertSame(b, ConnectionManager.getCurrent(true));
		assertSame(a, ConnectionManager.findConnection(a.getId()));
		assertFalse(ConnectionManager.activate(a.getId()));

		ConnectionManager.closeCurrent();
		// Closing the current connection also removes it from the registry.
		assertNull(ConnectionManager.findConnection(b.getId()));
		assertSame(a, ConnectionManager.getCurrent(true));
		ConnectionManager.closeCurrent();
		assertNull(ConnectionManager.getCurrent(false));
		// With true, a missing current connection raises a WDException instead of returning null.
		assertThrows(WDException.class, () -> ConnectionManager.getCurrent(true));
	}

	@Test
	public void runsANamedQueryIntoARecordsetThatPublishesItsState()
	{
		WSDatabaseConnection conn = connexion("A");
		ConnectionManager.register(conn);
		String sql = "SELECT nom FROM compte WHERE id = {pId}";
		// The query is registered under the name that the execute call uses.
		WDAppelContexte.getContexte().getQuerySource().ajouterRequete(new ParsedQuery("REQ_Comptes", sql));

		// Execution returns false, yet a recordset is still created under the query's name.
		assertFalse(ConnectionManager.executeWithParams(conn, "REQ_Comptes", new WDEntier4(2)));
		// The lookup ignores case: the query was stored as REQ_Comptes.
		Recordset rs = ConnectionManager.getRecordset("req_comptes", true);
		assertSame(conn, rs.getConnection());
		// The placeholder's delimiters are hidden strings: the value is not put in the SQL.
		assertEquals(sql, rs.getSql());
		// first returns true even on the empty result, and the published variables show the
		// position outside with 0 rows.
		assertTrue(rs.first());
		assertTrue(WDAPISQL.EnDehors.getBoolean());
		assertEquals(0, WDAPISQL.NbLig.getInt());
		// Requete holds the id of the recordset that last moved.
		assertEquals(rs.getRequestId(), WDAPISQL.Requete.getInt());

		ConnectionManager.closeRecordset("REQ_Comptes");
		assertNull(ConnectionManager.getRecordset("REQ_Comptes", false));
		assertThrows(WDException.class, () -> ConnectionManager.getRecordset("REQ_Comptes", true));
		// An unknown query name throws rather than returning false.
		assertThrows(WDException.class, () -> ConnectionManager.executeWithParams(conn, "REQ_Absente"));
	}

	@Test
	public void tooFewParametersStopTheQueryWithAnError()
	{
		WSDatabaseConnection conn = connexion("A");
		ConnectionManager.register(conn);
		WDAppelContexte.getContexte().getQuerySource()
				.ajouterRequete(new ParsedQuery("REQ_Deux", "SELECT nom FROM compte WHERE id = {pId} AND nom = {pNom}"));

		// Two placeholders but only one value: the query stops, no recordset is created, and
		// Erreur still reads 0.
		assertFalse(ConnectionManager.executeWithParams(conn, "REQ_Deux", new WDEntier4(1)));
		assertNull(ConnectionManager.getRecordset("REQ_Deux", false));
		conn.updateApiVars();
		assertEquals("0", WDAPISQL.Erreur.getString());
	}

	@Test
	public void theAppsEndClosesAllConnections()
	{
		// The app context is created first, so that finishing the only activity counts as the
		// app's end.
		AppContext.getInstance();
		WSDatabaseConnection conn = connexion("A");
		ConnectionManager.register(conn);
		// An error set before the app ends must be cleared by it.
		conn.setError(7, "erreur");
		ActivityController<Activity> activite = Robolectric.buildActivity(Activity.class).setup();
		activite.get().finish();
		// Destroying the finished activity ends the app, which closes the connection and clears
		// its error and base name.
		activite.pause().stop().destroy();

		conn.updateApiVars();
		assertEquals("", WDAPISQL.Erreur.getString());
		assertEquals("", WDAPISQL.Base.getString());
	}

	@Test
	public void aWebServiceConnectionRefusedByTheWsdlParserKeepsTheError()
	{
		WSDatabaseConnection conn = connexion("A");
		String wsdl = new File("src/main/res/raw/ws_atc_connect_6.wsdl").getAbsolutePath();
		assertFalse(conn.connect(wsdl));
		conn.updateApiVars();
		// The error message holds the WDSL path, and Base keeps the database name even though the
		// connection failed.
		assertEquals(wsdl, WDAPISQL.MesErreur.getString());
		assertEquals("A", WDAPISQL.Base.getString());
		// No version was read, so it stays empty.
		assertEquals("", conn.getVersion());
	}

	@Test
	public void aRowLoadedWithoutItsValueIsReadAsEmptyAndCanBeSet() throws Exception
	{
		// A result of one row and one column, whose value is missing; the members' names are hidden (empty)
		String wsdl = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:s=\"http://www.w3.org/2001/XMLSchema\"><types>"
				+ "<s:schema targetNamespace=\"urn:r\"><s:element name=\"r\"><s:complexType><s:sequence><s:element name=\"\">"
				+ "<s:complexType><s:sequence><s:element name=\"\" type=\"s:string\"/></s:sequence></s:complexType></s:element>"
				+ "</s:sequence></s:complexType></s:element></s:schema></types></definitions>";
		// The WDWSClient constructor is not accessible from here, hence reflection.
		Constructor<WDWSClient> client = WDWSClient.class.getDeclaredConstructor(Document.class, String.class);
		client.setAccessible(true);
		Document description = XmlHelper.parseDocument(XmlHelper.newDocumentBuilder(), new ByteArrayInputStream(wsdl.getBytes(StandardCharsets.UTF_8)));
		WDWSEntiteXSD resultat = new WDWSEntiteXSD(client.newInstance(description, "r"), "r");
		resultat.getEntite("").getEntite("").setValeur("1");
		Recordset rs = connexion("A").query("REQ_Nom", "SELECT nom FROM compte");
		// loadFromXsd is not accessible either, so it is invoked by reflection on the recordset.
		Method charger = RecordsetImpl.class.getDeclaredMethod("loadFromXsd", WDWSEntiteXSD.class);
		charger.setAccessible(true);
		charger.invoke(rs, resultat);

		WDChaine nom = new WDChaine("avant");
		// setValues binds the variable that each move fills with the column's value.
		rs.setValues(nom);
		rs.first();
		// The loaded row has no value, so the bound variable is emptied.
		assertEquals("", nom.getString());
		// setRow writes column 0 of the current row; moving again copies it into the bound
		// variable.
		rs.setRow(0, "Dupont");
		rs.first();
		assertEquals("Dupont", nom.getString());
	}
}
