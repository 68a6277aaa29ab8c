package fr.pcsoft.wdjava.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for a small web service of one's own, "Teintes", on this machine: its WSDL
 * (teintes.wsdl beside it) declares a named complex type, Teinte, that the answer of its operation
 * LireTeinte holds. GET serves the WSDL; every POST (a SOAP 1.1 call) gets the fixed answer
 * teintes_reponse.xml beside it.
 */
public class ServeurTeintes
{
	private final HttpServer m_serveur;

	/** Starts the server on a free port of this machine. */
	public ServeurTeintes() throws IOException
	{
		m_serveur = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		m_serveur.createContext("/", this::traiter);
		m_serveur.start();
	}

	/** The address that the client setting (wdjava.ws.serveur) takes. */
	public String getAdresse()
	{
		return "http://localhost:" + m_serveur.getAddress().getPort();
	}

	public void arreter()
	{
		m_serveur.stop(0);
	}

	private void traiter(HttpExchange echange) throws IOException
	{
		echange.getRequestBody().readAllBytes();
		byte[] reponse;
		try (InputStream in = getClass().getResourceAsStream("GET".equals(echange.getRequestMethod()) ? "teintes.wsdl" : "teintes_reponse.xml"))
		{
			reponse = in.readAllBytes();
		}
		echange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		echange.sendResponseHeaders(200, reponse.length);
		try (OutputStream out = echange.getResponseBody())
		{
			out.write(reponse);
		}
	}
}
