/*
 * Calls the WS_ATC_Connect web service through WDWSManager against ServeurATCConnect, a local
 * server started on a free port before each test and stopped after it. The server's address goes
 * in the PROPRIETE_SERVEUR system property, and the project's private declarerRessources method is
 * invoked by reflection so the service and its WSDL are declared as at start-up; both steps must
 * come before any client or XSD entity is made. The tests cover repeated results filled into
 * entity arrays, traversal of a sequence, and what the server stores after each modifying call,
 * read back with getCompte.
 */
package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fendenex.atc_connect.wdgen.GWDPATC_Connect;
import com.fendenex.atc_connect.ws.ServeurATCConnect;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web service WS_ATC_Connect called as FEN_MonCompte calls it: declared by the project, its
 * WSDL the project's associated file, against the stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class WDWSClientTest
{
	/**
	 * The WSDL address as declared; calls go to the server address set in PROPRIETE_SERVEUR, as
	 * anUnreachableServerIsAWLError shows by changing only that property.
	 */
	private static final String URL_WSDL = "http://ws.example:8088/WS_ATC_CONNECT_WEB/awws/WS_ATC_Connect.awws?wsdl";
	/**
	 * The mail stored for account 1, which ModifierMDP and ModifierCompte compare against.
	 */
	private static final String MAIL = "marie.dupont@example.com";

	private ServeurATCConnect serveur;

	@Before
	public void declarer() throws Exception
	{
		// Port 0 lets the system pick a free port; getAdresse gives the address to use.
		serveur = new ServeurATCConnect(0);
		System.setProperty(WDWSManager.PROPRIETE_SERVEUR, serveur.getAdresse());
		// The project declares the service and associates its WSDL with its URL, as the launcher has it do
		Method declarerRessources = GWDPATC_Connect.class.getDeclaredMethod("declarerRessources");
		// declarerRessources is not public, so it must be made accessible before invoke.
		declarerRessources.setAccessible(true);
		declarerRessources.invoke(new GWDPATC_Connect());
	}

	@After
	public void arreter()
	{
		serveur.arreter();
		// Clearing the property keeps this server's address out of later tests in the same JVM.
		System.clearProperty(WDWSManager.PROPRIETE_SERVEUR);
	}

	private static WDObjet invoquer(String methode, WDObjet... parametres)
	{
		return WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode(methode, parametres);
	}

	private static WDObjet[] compte(String ancienMail, String langue)
	{
		// Parameters in ModifierCompte's order, as the check on the stored account shows: surname,
		// first name, company, postal code, old mail, new mail, phone, language, then account id
		// 1.
		return new WDObjet[] { new WDChaineU("Martin"), new WDChaineU("Paul"), new WDChaineU("ACME"), new WDChaineU("69000"),
			new WDChaineU(ancienMail), new WDChaineU("paul.martin@example.com"), new WDChaineU("0607080910"), new WDChaineU(langue), new WDEntier8(1) };
	}

	@Test
	public void listeLangueFillsTheRepeatedResult()
	{
		WDObjet liste = new WDInstance(new WDWSEntiteXSD("WS_ATC_Connect", "ListeLangueResponse"));
		// A new response entity has zero occurrences in its repeated member.
		assertEquals(0, liste.get("ListeLangueResult").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// setValeur copies the call's result into the typed entity, whose occurrences are then
		// counted and indexed from 1.
		liste.setValeur(WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode("ListeLangue", null));
		WDObjet resultat = liste.get("ListeLangueResult");
		assertEquals(2, resultat.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		assertEquals("Français", resultat.get(new WDEntier4(1)).getString());
		assertEquals("English", resultat.get(new WDEntier4(2)).getString());
	}

	@Test
	public void anArrayFilledFromEmptyReadsBackInOrder()
	{
		WDObjet liste = new WDInstance(new WDWSEntiteXSD("WS_ATC_Connect", "ListeLangueResponse"));
		// Assigning indexes 1 and 2 of an empty array creates the occurrences in that order.
		liste.get("ListeLangueResult").get(new WDEntier4(1)).setValeur("Norsk");
		liste.get("ListeLangueResult").get(new WDEntier4(2)).setValeur("Suomi");
		WDObjet langues = liste.get("ListeLangueResult");
		assertEquals(2, langues.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		assertEquals("Norsk;Suomi", langues.get(new WDEntier4(1)).getString() + ";" + langues.get(new WDEntier4(2)).getString());
	}

	@Test
	public void anAnswerOfANamedComplexTypeReadsItsMembers() throws Exception
	{
		ServeurTeintes teintes = new ServeurTeintes();
		try
		{
			// A second local server for this test alone; the finally block stops it even when an
			// assert fails.
			System.setProperty(WDWSManager.PROPRIETE_SERVEUR, teintes.getAdresse());
			WDWSManager.declarerWebService("WS_Teintes", "http://ws.example:8088/teintes?wsdl");
			// The answer is a named complex type: get("teinte") gives its member object, whose
			// colour fields read as strings.
			WDObjet teinte = WDWSManager.getClientWS("WS_Teintes", "Teintes").invoquerMethode("LireTeinte", new WDObjet[] { new WDChaineU("Ocre") }).get("teinte");
			assertEquals("204 119 34", teinte.get("rouge").getString() + " " + teinte.get("vert").getString() + " " + teinte.get("bleu").getString());
		}
		finally
		{
			teintes.arreter();
		}
	}

	@Test
	public void forEachGivesEachOccurrenceToAnEntityVariable()
	{
		WDWSEntiteXSD reponse = (WDWSEntiteXSD) invoquer("ListeLangue");
		ElementSequence langues = (ElementSequence) reponse.get("ListeLangueResult");
		WDWSEntiteXSD langue = new WDWSEntiteXSD("WS_ATC_Connect", "EnvoyerNumeroLangue");
		// The traversal assigns each occurrence to langue, and suivant gives false after the last
		// one, so the loop reads each name once.
		IWDParcours parcours = langues.createTraversal(langue, null, null, null, false, false);
		StringBuilder noms = new StringBuilder();
		while (parcours.suivant())
		{
			noms.append(langue.getString()).append(';');
		}
		assertEquals("Français;English;", noms.toString());
		// A plain string variable cannot receive an occurrence, and the error surfaces at the
		// first suivant as a WDException.
		assertThrows(WDException.class, () -> langues.createTraversal(new WDChaineU(), null, null, null, false, false).suivant());
	}

	@Test
	public void modifierMDPChangesThePasswordOnlyWhenMailAndPasswordMatch()
	{
		// A different mail or a wrong password gives false and leaves the stored password at
		// secret.
		assertFalse(invoquer("ModifierMDP", new WDEntier8(1), new WDChaineU("autre@example.com"), new WDChaineU("secret"), new WDChaineU("neuf")).getBoolean());
		assertFalse(invoquer("ModifierMDP", new WDEntier8(1), new WDChaineU(MAIL), new WDChaineU("faux"), new WDChaineU("neuf")).getBoolean());
		assertEquals("secret", serveur.getCompte(1).motDePasse);
		assertTrue(invoquer("ModifierMDP", new WDEntier8(1), new WDChaineU(MAIL), new WDChaineU("secret"), new WDChaineU("neuf")).getBoolean());
		assertEquals("neuf", serveur.getCompte(1).motDePasse);
	}

	@Test
	public void modifierCompteChangesTheAccount()
	{
		// A wrong old mail or an unknown language refuses the whole change, so the stored surname
		// is unchanged.
		assertFalse(invoquer("ModifierCompte", compte("autre@example.com", "English")).getBoolean());
		assertFalse(invoquer("ModifierCompte", compte(MAIL, "Klingon")).getBoolean());
		assertEquals("Dupont", serveur.getCompte(1).nom);
		assertTrue(invoquer("ModifierCompte", compte(MAIL, "English")).getBoolean());
		ServeurATCConnect.Compte compte = serveur.getCompte(1);
		assertEquals("Martin Paul ACME 69000 paul.martin@example.com 0607080910 English",
			String.join(" ", compte.nom, compte.prenom, compte.societe, compte.codePostal, compte.mail, compte.telephone, compte.langue));
	}

	@Test
	public void envoyerNumeroLangueGivesTheNationOrMinusOne()
	{
		WDObjet nation = new WDEntier4();
		// The result reads as an integer nation number: English gives 3, an unknown language -1.
		nation.setValeur(invoquer("EnvoyerNumeroLangue", new WDChaineU("English")));
		assertEquals(3, nation.getInt());
		nation.setValeur(invoquer("EnvoyerNumeroLangue", new WDChaineU("Klingon")));
		assertEquals(-1, nation.getInt());
	}

	@Test(timeout = 20000)
	public void anUnreachableServerIsAWLError() throws Exception
	{
		int port;
		// Opening and closing a ServerSocket on port 0 gives a port that is free at that moment,
		// so the connection is refused.
		try (ServerSocket libre = new ServerSocket(0))
		{
			port = libre.getLocalPort();
		}
		System.setProperty(WDWSManager.PROPRIETE_SERVEUR, "http://localhost:" + port);
		// The service is declared again after the property change, with the same WSDL address.
		WDWSManager.declarerWebService("WS_ATC_Connect", URL_WSDL);
		// The WSDL is the associated file: the entity is made without the server
		new WDWSEntiteXSD("WS_ATC_Connect", "ListeLangueResponse");
		// The failed connection comes out of invoquerMethode as a WDException; the timeout ends
		// the test if the connection hangs instead.
		assertThrows(WDException.class, () -> invoquer("ListeLangue"));
	}
}
