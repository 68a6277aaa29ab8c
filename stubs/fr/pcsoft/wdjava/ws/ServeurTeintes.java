package fr.pcsoft.wdjava.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a small web service of one's own, "Teintes", on this machine: its WSDL
 * (teintes.wsdl beside it) declares a named complex type, Teinte, that the answer of its operation
 * LireTeinte holds. GET serves the WSDL; a POST (a SOAP 1.1 call of LireTeinte) gets the tint
 * named by its sNom, with its components from teintes.txt beside it (an unknown name gives 0 0 0).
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
		byte[] reponse;
		if ("GET".equals(echange.getRequestMethod()))
		{
			try (InputStream in = getClass().getResourceAsStream("teintes.wsdl"))
			{
				reponse = in.readAllBytes();
			}
		}
		else
		{
			String nom = new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*<(?:\\w+:)?sNom>(.*?)</.*", "$1");
			String[] teinte = { nom, "0", "0", "0" };
			try (InputStream in = getClass().getResourceAsStream("teintes.txt"))
			{
				for (String ligne : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
				{
					if (ligne.startsWith(nom + ";"))
					{
						teinte = ligne.trim().split(";");
					}
				}
			}
			reponse = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<LireTeinteResponse xmlns=\"urn:teintes\"><teinte><rouge>" + teinte[1] + "</rouge><vert>" + teinte[2] + "</vert><bleu>" + teinte[3]
				+ "</bleu></teinte></LireTeinteResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		echange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		echange.sendResponseHeaders(200, reponse.length);
		try (OutputStream out = echange.getResponseBody())
		{
			out.write(reponse);
		}
	}
}
