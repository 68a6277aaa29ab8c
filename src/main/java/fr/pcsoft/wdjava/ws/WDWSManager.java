/*
 * Keeps two static maps keyed by upper-cased name: the declared WSDL URLs and the clients built
 * from them. getClientWS builds a client from chargerWSDL on first use and caches it. getAdresse
 * sends every URL to the configured server, and all map access is synchronized on the class.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.xml.XmlHelper;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * The web services that the project declares, by name, and their clients.
 * The WSDL of a service is read from the file that the project associates with its URL.
 * Setting: the system property wdjava.ws.serveur (default http://localhost:8088) gives the server
 * that every web-service address goes to: its scheme, host and port replace those of the address.
 */
public final class WDWSManager
{
	public static final String PROPRIETE_SERVEUR = "wdjava.ws.serveur";
	private static final String SERVEUR_DEFAUT = "http://localhost:8088";

	private static final Map<String, String> ms_services = new HashMap<>();
	private static final Map<String, WDWSClient> ms_clients = new HashMap<>();

	private WDWSManager()
	{
	}

	public static synchronized void declarerWebService(String nomWS, String urlWSDL)
	{
		// Names are upper-cased with Locale.ROOT, so they match ignoring case. Declaring a name
		// again drops its cached client, so the next getClientWS reads the WSDL again.
		String cle = nomWS.toUpperCase(Locale.ROOT);
		ms_services.put(cle, urlWSDL);
		ms_clients.remove(cle);
	}

	/** The client of a declared web service; its WSDL is read on the first call. */
	public static synchronized WDWSClient getClientWS(String nomWS, String nomService)
	{
		String cle = nomWS.toUpperCase(Locale.ROOT);
		WDWSClient client = ms_clients.get(cle);
		// nomService counts only when the client is first built; later calls return the cached
		// client whatever service they name.
		if (client == null)
		{
			String url = ms_services.get(cle);
			if (url == null)
			{
				WDErreurManager.raise("Le webservice " + nomWS + " n'est pas déclaré.");
			}
			client = new WDWSClient(chargerWSDL(url), nomService);
			ms_clients.put(cle, client);
		}
		return client;
	}

	static Document chargerWSDL(String url)
	{
		WDProjet projet = WDProjet.getInstance();
		// A file that the project associates with the URL is read from raw resources; otherwise
		// the URL is fetched through the configured server.
		int idRessource = projet != null ? projet.getIdFichierAssocie(url) : 0;
		try (InputStream in = idRessource != 0 ? AppContext.getInstance().getResources().openRawResource(idRessource) : new URL(getAdresse(url)).openStream())
		{
			return XmlHelper.parseDocument(XmlHelper.newDocumentBuilder(), in);
		}
		catch (Exception e)
		{
			WDErreurManager.raise("Impossible de lire la description (WSDL) du webservice " + url + " : " + e.getMessage());
			return null;
		}
	}

	/** The address on the server that the setting names. */
	static String getAdresse(String adresse)
	{
		URI uri = URI.create(adresse);
		String serveur = System.getProperty(PROPRIETE_SERVEUR, SERVEUR_DEFAUT);
		// Trailing slashes of the setting are dropped, then the address's raw path and query are
		// appended. A path /ws/svc with query wsdl gives the server followed by /ws/svc?wsdl.
		return serveur.replaceAll("/+$", "") + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
	}
}
