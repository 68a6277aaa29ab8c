package com.fendenex.atc_connect.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the WS_ATC_Connect web-service server, which can't be had here. It serves the
 * service's WSDL (GET ...?wsdl) and its four operations over SOAP 1.1/HTTP on this machine:
 * ListeLangue, ModifierMDP, ModifierCompte and EnvoyerNumeroLangue. It keeps the accounts by
 * login id and changes them as asked; the languages and their nation numbers come from
 * langues.txt beside it, the accounts it starts with from comptes.txt. It keeps the parameters
 * of the last call of each operation.
 * Started by itself: see the README (main takes the port, 8088 by default).
 */
public class ServeurATCConnect
{
	public static final String CHEMIN = "/WS_ATC_CONNECT_WEB/awws/WS_ATC_Connect.awws";
	private static final String NS_ENVELOPPE = "http://schemas.xmlsoap.org/soap/envelope/";

	/** An account of the server. */
	public static final class Compte
	{
		public String nom, prenom, societe, codePostal, mail, telephone, langue, motDePasse;
	}

	private final HttpServer m_serveur;
	private final Map<String, Integer> m_langues = new LinkedHashMap<>();
	private final Map<Long, Compte> m_comptes = new HashMap<>();
	private final Map<String, Map<String, String>> m_recus = new HashMap<>();

	/** Starts the server on that port of this machine (0: a free port). */
	public ServeurATCConnect(int port) throws IOException
	{
		for (String[] ligne : lire("langues.txt"))
		{
			m_langues.put(ligne[0], Integer.valueOf(ligne[1]));
		}
		for (String[] ligne : lire("comptes.txt"))
		{
			Compte compte = new Compte();
			compte.nom = ligne[1];
			compte.prenom = ligne[2];
			compte.societe = ligne[3];
			compte.codePostal = ligne[4];
			compte.mail = ligne[5];
			compte.telephone = ligne[6];
			compte.langue = ligne[7];
			compte.motDePasse = ligne[8];
			m_comptes.put(Long.valueOf(ligne[0]), compte);
		}
		m_serveur = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		m_serveur.createContext(CHEMIN, this::traiter);
		m_serveur.start();
	}

	/** The address that the client setting (wdjava.ws.serveur) takes. */
	public String getAdresse()
	{
		return "http://localhost:" + m_serveur.getAddress().getPort();
	}

	public synchronized Compte getCompte(long idLogin)
	{
		return m_comptes.get(idLogin);
	}

	/** The parameters of the last call of the operation that this server received, by their names. */
	public synchronized Map<String, String> getRecus(String operation)
	{
		return m_recus.get(operation);
	}

	public void arreter()
	{
		m_serveur.stop(0);
	}

	private java.util.List<String[]> lire(String fichier) throws IOException
	{
		java.util.List<String[]> lignes = new java.util.ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(fichier), StandardCharsets.UTF_8)))
		{
			for (String ligne; (ligne = in.readLine()) != null;)
			{
				if (!ligne.isBlank() && !ligne.startsWith("#"))
				{
					lignes.add(ligne.split(";", -1));
				}
			}
		}
		return lignes;
	}

	private void traiter(HttpExchange echange) throws IOException
	{
		int code = 200;
		byte[] reponse;
		String type = "text/xml; charset=utf-8";
		try
		{
			if ("GET".equals(echange.getRequestMethod()))
			{
				// The WSDL, its address made this server's
				String wsdl = new String(Files.readAllBytes(Paths.get("src/main/res/raw/ws_atc_connect_6.wsdl")), StandardCharsets.UTF_8);
				reponse = wsdl.replaceAll("location=\"[^\"]*\"", "location=\"" + getAdresse() + CHEMIN + "\"").getBytes(StandardCharsets.UTF_8);
			}
			else
			{
				DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
				fabrique.setNamespaceAware(true);
				Document requete = fabrique.newDocumentBuilder().parse(echange.getRequestBody());
				Element appel = premierFils((Element) requete.getDocumentElement().getElementsByTagNameNS(NS_ENVELOPPE, "Body").item(0));
				Map<String, String> parametres = new HashMap<>();
				for (Element p = premierFils(appel); p != null; p = suivant(p))
				{
					parametres.put(p.getLocalName(), p.getTextContent());
				}
				reponse = repondre(appel.getLocalName(), appel.getNamespaceURI(), parametres);
			}
		}
		catch (Exception e)
		{
			code = 500;
			reponse = ("<soap:Envelope xmlns:soap=\"" + NS_ENVELOPPE + "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
				+ String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		echange.getResponseHeaders().set("Content-Type", type);
		echange.sendResponseHeaders(code, reponse.length);
		try (OutputStream out = echange.getResponseBody())
		{
			out.write(reponse);
		}
	}

	private synchronized byte[] repondre(String operation, String namespace, Map<String, String> p) throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element enveloppe = document.createElementNS(NS_ENVELOPPE, "soap:Envelope");
		document.appendChild(enveloppe);
		Element corps = document.createElementNS(NS_ENVELOPPE, "soap:Body");
		enveloppe.appendChild(corps);
		m_recus.put(operation, p);
		Element resultat = document.createElementNS(namespace, "tns:" + operation + "Response");
		corps.appendChild(resultat);
		switch (operation)
		{
			case "ListeLangue":
				for (String langue : m_langues.keySet())
				{
					ajouter(resultat, operation, langue);
				}
				break;
			case "ModifierMDP":
			{
				Compte compte = m_comptes.get(Long.valueOf(p.get("nIDLogin")));
				boolean accepte = compte != null && compte.mail.equalsIgnoreCase(p.get("sMail")) && compte.motDePasse.equals(p.get("sMotDePasse"));
				if (accepte)
				{
					compte.motDePasse = p.get("sNouveauMotDePasse");
				}
				ajouter(resultat, operation, String.valueOf(accepte));
				break;
			}
			case "ModifierCompte":
			{
				Compte compte = m_comptes.get(Long.valueOf(p.get("nIDLogin")));
				boolean accepte = compte != null && compte.mail.equalsIgnoreCase(p.get("sAncienMail")) && m_langues.containsKey(p.get("sLangue"));
				if (accepte)
				{
					compte.nom = p.get("sNom");
					compte.prenom = p.get("sPrenom");
					compte.societe = p.get("sSociete");
					compte.codePostal = p.get("sCodePostal");
					compte.mail = p.get("sMail");
					compte.telephone = p.get("sTelephone");
					compte.langue = p.get("sLangue");
				}
				ajouter(resultat, operation, String.valueOf(accepte));
				break;
			}
			case "EnvoyerNumeroLangue":
				ajouter(resultat, operation, String.valueOf(m_langues.getOrDefault(p.get("sLangue"), -1)));
				break;
			default:
				throw new IllegalArgumentException("Opération inconnue : " + operation);
		}
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(octets));
		return octets.toByteArray();
	}

	private static void ajouter(Element resultat, String operation, String valeur)
	{
		Element element = resultat.getOwnerDocument().createElementNS(resultat.getNamespaceURI(), "tns:" + operation + "Result");
		element.setTextContent(valeur);
		resultat.appendChild(element);
	}

	private static Element premierFils(Node parent)
	{
		return suivantOuLui(parent.getFirstChild());
	}

	private static Element suivant(Node noeud)
	{
		return suivantOuLui(noeud.getNextSibling());
	}

	private static Element suivantOuLui(Node noeud)
	{
		while (noeud != null && !(noeud instanceof Element))
		{
			noeud = noeud.getNextSibling();
		}
		return (Element) noeud;
	}

	public static void main(String[] args) throws IOException
	{
		ServeurATCConnect serveur = new ServeurATCConnect(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("WS_ATC_Connect stand-in: " + serveur.getAdresse() + CHEMIN + " (Ctrl+C to stop)");
	}
}
