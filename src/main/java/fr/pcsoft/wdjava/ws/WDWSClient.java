/*
 * Reads a WSDL's DOM into a table of schema elements and a table of operations, then calls those
 * operations by SOAP over HTTP. The constructor works in a set order: schema elements, then the
 * messages that name them, then the portType operations that use those messages, then the binding
 * actions, then the service address. invoquerMethode builds a request envelope from the input
 * element and posts it. It then turns the response body into a WDWSEntiteXSD typed by the output
 * element, and getItem lets entities find types by name.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ws.client.model.ComplexType;
import fr.pcsoft.wdjava.ws.client.model.SchemaElement;
import fr.pcsoft.wdjava.ws.client.model.Item;
import fr.pcsoft.wdjava.ws.client.model.SchemaNode;
import fr.pcsoft.wdjava.ws.client.model.SchemaContext;
import fr.pcsoft.wdjava.ws.soap.ElementTable;
import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;
import fr.pcsoft.wdjava.ws.wsdl.model.XsdTypes;
import fr.pcsoft.wdjava.xml.XmlHelper;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client of a web service described by a WSDL (one SOAP 1.1 binding, document/literal):
 * calls its operations over HTTP and gives their response as a WDWSEntiteXSD.
 * WsdlParser can't recognise a WSDL here (its tag names are hidden strings), so the operations,
 * the endpoint, the namespace and the element types are read from the WSDL's DOM directly, into
 * the schema model (SchemaContext, SchemaElement, ComplexType) that the entities rest on.
 */
public class WDWSClient extends WDObjet
{
	private static final String NS_WSDL = "http://schemas.xmlsoap.org/wsdl/";
	private static final String NS_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
	private static final String NS_ENVELOPPE = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Timeouts in milliseconds: 10 s to connect and 30 s to wait for the response.
	 */
	private static final int DELAI_CONNEXION = 10000;
	private static final int DELAI_REPONSE = 30000;

	/** An operation: its SOAP action and the elements of its request and of its response. */
	private static final class Methode
	{
		String action = "";
		SchemaElement entree;
		SchemaElement sortie;
	}

	/**
	 * Global schema elements by local name; an element of the same name in a later schema replaces
	 * the earlier one.
	 */
	private final Map<String, Item> m_elements = new HashMap<>();
	private final Map<String, Methode> m_methodes = new HashMap<>();
	private String m_adresse = null;
	/**
	 * True when any schema of the WSDL is elementFormDefault qualified; it then applies to the
	 * parameters of every operation.
	 */
	private boolean m_qualifie = false;

	WDWSClient(Document wsdl, String nomService)
	{
		Element racine = wsdl.getDocumentElement();
		for (Element types : enfants(racine, NS_WSDL, "types"))
		{
			for (Element schema : enfants(types, XsdTypes.NAMESPACE, "schema"))
			{
				m_qualifie |= "qualified".equals(schema.getAttribute("elementFormDefault"));
				SchemaContext contexte = new SchemaContext(schema.getAttribute("targetNamespace"));
				contexte.setTargetNamespace(contexte.getNamespace());
				for (Element element : enfants(schema, XsdTypes.NAMESPACE, "element"))
				{
					SchemaElement item = lireElement(contexte, element, true);
					m_elements.put(item.getName(), item);
				}
			}
		}
		// Maps each message name to its element, with the prefix stripped from part's element
		// attribute. When a message has several parts the last one wins, and an element that isn't
		// found maps to null.
		Map<String, SchemaElement> messages = new HashMap<>();
		for (Element message : enfants(racine, NS_WSDL, "message"))
		{
			for (Element part : enfants(message, NS_WSDL, "part"))
			{
				messages.put(message.getAttribute("name"), (SchemaElement) m_elements.get(nomLocal(part.getAttribute("element"))));
			}
		}
		// Operations are read after messages because input and output look their message up by
		// local name. An operation without an output keeps sortie null and fails when called.
		for (Element portType : enfants(racine, NS_WSDL, "portType"))
		{
			for (Element operation : enfants(portType, NS_WSDL, "operation"))
			{
				Methode methode = new Methode();
				for (Element entree : enfants(operation, NS_WSDL, "input"))
				{
					methode.entree = messages.get(nomLocal(entree.getAttribute("message")));
				}
				for (Element sortie : enfants(operation, NS_WSDL, "output"))
				{
					methode.sortie = messages.get(nomLocal(sortie.getAttribute("message")));
				}
				m_methodes.put(operation.getAttribute("name"), methode);
			}
		}
		// Binding operations only fill in the action of operations already read. One with no
		// portType counterpart is ignored, and the action stays empty when the binding gives none.
		for (Element binding : enfants(racine, NS_WSDL, "binding"))
		{
			for (Element operation : enfants(binding, NS_WSDL, "operation"))
			{
				Methode methode = m_methodes.get(operation.getAttribute("name"));
				for (Element soap : enfants(operation, NS_SOAP, "operation"))
				{
					if (methode != null)
					{
						methode.action = soap.getAttribute("soapAction");
					}
				}
			}
		}
		for (Element service : enfants(racine, NS_WSDL, "service"))
		{
			// The first service is always read. A later one is read only when its name matches
			// nomService ignoring case, and its address then replaces the earlier one; within a
			// service, the last soap:address wins.
			if (m_adresse == null || service.getAttribute("name").equalsIgnoreCase(nomService))
			{
				for (Element port : enfants(service, NS_WSDL, "port"))
				{
					for (Element adresse : enfants(port, NS_SOAP, "address"))
					{
						m_adresse = adresse.getAttribute("location");
					}
				}
			}
		}
	}

	/** The client of the service that the parsed WSDL describes (its file is read again, as above). */
	public WDWSClient(SchemaDocument wsdl, String nomService)
	{
		this(WDWSManager.chargerWSDL(wsdl.getName()), nomService);
	}

	/** What describes the service's types: the client, which WDWSEntiteXSD takes to make an entity. */
	public WDWSClient getDescription()
	{
		return this;
	}

	/**
	 * An element of the schema and its type: a built-in type, or a sequence of elements, inline or a
	 * complexType of the schema named by type= (read once, then found by its name).
	 */
	private static SchemaElement lireElement(SchemaContext contexte, Element element, boolean global)
	{
		SchemaElement item = contexte.createElement(element.getAttribute("name"), global);
		String max = element.getAttribute("maxOccurs");
		// maxOccurs: absent gives 1 and unbounded is stored as -1; any other text is parsed, so a
		// non-number throws NumberFormatException. An absent minOccurs also gives 1.
		item.setMaxOccurs(max.isEmpty() ? 1 : max.equals("unbounded") ? -1 : Integer.parseInt(max));
		item.setMinOccurs(element.getAttribute("minOccurs").isEmpty() ? 1 : Integer.parseInt(element.getAttribute("minOccurs")));
		XmlQName type = XmlHelper.getAttributeQName(element, "type", null, null);
		// A type already registered in the context is reused. Otherwise a type= with no matching
		// complexType in the schema is taken as a built-in XSD type, found by its local name.
		SchemaNode nomme = type != null ? contexte.findReference(type) : null;
		List<Element> typesComplexes = type != null ? typeNomme(contexte, element, type) : enfants(element, XsdTypes.NAMESPACE, "complexType");
		if (type != null && (nomme != null || typesComplexes.isEmpty()))
		{
			item.setNode(nomme != null ? nomme : XsdTypes.findType(type.getLocalName()));
			return item;
		}
		// A named type keeps its own name and an inline type takes the element's name; the second
		// argument is true only for an inline type.
		ComplexType complexe = contexte.createComplexType(type != null ? type.getLocalName() : item.getName(), type == null);
		item.setNode(complexe);
		for (Element typeComplexe : typesComplexes)
		{
			for (Element sequence : enfants(typeComplexe, XsdTypes.NAMESPACE, "sequence"))
			{
				for (Element fils : enfants(sequence, XsdTypes.NAMESPACE, "element"))
				{
					complexe.addChild(lireElement(contexte, fils, false));
				}
			}
		}
		return item;
	}

	/** The top-level complexType of the element's schema that the type names, if any. */
	private static List<Element> typeNomme(SchemaContext contexte, Element element, XmlQName type)
	{
		Element schema = element;
		while (!"schema".equals(schema.getLocalName()) || !XsdTypes.NAMESPACE.equals(schema.getNamespaceURI()))
		{
			schema = (Element) schema.getParentNode();
		}
		List<Element> types = enfants(schema, XsdTypes.NAMESPACE, "complexType");
		// A complexType matches when its name, put in the context's namespace, equals the
		// referenced QName.
		types.removeIf(t -> !type.equals(new XmlQName(contexte.getNamespace(), t.getAttribute("name"))));
		return types;
	}

	/** The element of the schema of that name (a request or a response), or null. */
	Item getItem(String nom)
	{
		return m_elements.get(nom);
	}

	/**
	 * Calls the operation with its parameters in the order of the WSDL; gives its response.
	 * A refusal of the server (a SOAP fault) or a server that can't be reached is a WL error.
	 */
	public WDObjet invoquerMethode(String nomMethode, WDObjet[] parametres)
	{
		Methode methode = m_methodes.get(nomMethode);
		if (methode == null || methode.entree == null)
		{
			WDErreurManager.raise("La méthode " + nomMethode + " n'existe pas dans le webservice.");
		}
		try
		{
			Document requete = XmlHelper.newDocumentBuilder().newDocument();
			Element enveloppe = requete.createElementNS(NS_ENVELOPPE, "soap:Envelope");
			requete.appendChild(enveloppe);
			Element corps = requete.createElementNS(NS_ENVELOPPE, "soap:Body");
			enveloppe.appendChild(corps);
			String namespace = methode.entree.getQName().getNamespace();
			Element appel = requete.createElementNS(namespace, "tns:" + methode.entree.getName());
			corps.appendChild(appel);
			// Parameters are matched to the request's child elements by position. Surplus
			// parameters are dropped and missing ones leave their elements out: with three
			// children and two parameters, only the first two elements are written.
			for (int i = 0; parametres != null && i < parametres.length && i < methode.entree.childCount(); i++)
			{
				// A qualified schema puts each parameter in the request's namespace with the tns
				// prefix; otherwise the parameter has no namespace.
				Element parametre = m_qualifie ? requete.createElementNS(namespace, "tns:" + methode.entree.getChild(i).getName()) : requete.createElementNS(null, methode.entree.getChild(i).getName());
				parametre.setTextContent(parametres[i].getString());
				appel.appendChild(parametre);
			}
			ByteArrayOutputStream octets = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(requete), new StreamResult(octets));

			HttpURLConnection connexion = (HttpURLConnection) new URL(WDWSManager.getAdresse(m_adresse)).openConnection();
			connexion.setConnectTimeout(DELAI_CONNEXION);
			connexion.setReadTimeout(DELAI_REPONSE);
			connexion.setRequestMethod("POST");
			connexion.setDoOutput(true);
			connexion.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The SOAPAction header carries the action in double quotes, or empty quotes when the
			// binding gave none.
			connexion.setRequestProperty("SOAPAction", "\"" + methode.action + "\"");
			try (OutputStream out = connexion.getOutputStream())
			{
				octets.writeTo(out);
			}
			int code = connexion.getResponseCode();
			Element contenu;
			// Statuses of 400 and above are read from the error stream, where SOAP faults arrive.
			// A null stream means there is no body, which ends as an HTTP error.
			try (InputStream in = code < 400 ? connexion.getInputStream() : connexion.getErrorStream())
			{
				if (in == null)
				{
					throw new WSError("HTTP " + code);
				}
				Element reponse = XmlHelper.parseDocument(XmlHelper.newDocumentBuilder(), in).getDocumentElement();
				Element body = XmlHelper.firstChild(reponse, Element.class);
				// Body is found by local name among the envelope's element children; its first
				// element child is either the operation's response or a Fault.
				while (body != null && !"Body".equals(body.getLocalName()))
				{
					body = XmlHelper.nextSibling(body, Element.class);
				}
				contenu = body != null ? XmlHelper.firstChild(body, Element.class) : null;
			}
			// The fault test comes before the status test, so a 500 that carries a Fault reports
			// its faultstring rather than the bare HTTP code.
			if (contenu != null && NS_ENVELOPPE.equals(contenu.getNamespaceURI()) && "Fault".equals(contenu.getLocalName()))
			{
				throw new WSError(texteFils(contenu, "faultstring"));
			}
			if (code >= 400 || contenu == null || methode.sortie == null)
			{
				throw new WSError("HTTP " + code);
			}
			WDWSEntiteXSD resultat = new WDWSEntiteXSD(null, methode.sortie);
			resultat.node = lireValeur(contenu, methode.sortie.getNode());
			return resultat;
		}
		catch (Exception e)
		{
			// Every failure, including the WSError thrown above, ends in this single raise, with
			// its message appended.
			WDErreurManager.raise("Erreur lors de l'appel de la méthode " + nomMethode + " du webservice : " + e.getMessage());
			return null;
		}
	}

	/** The value tree of a response element, read following its type. */
	private static ElementTree lireValeur(Element element, SchemaNode type)
	{
		ElementTree arbre;
		// Children of a complex value are matched to the type's elements by local name. An element
		// the type doesn't know gets a null type and is read as text.
		if (type instanceof ComplexType)
		{
			ComplexType complexe = (ComplexType) type;
			ElementTable table = new ElementTable(complexe.childCount());
			table.setOwner(complexe);
			for (Element fils = XmlHelper.firstChild(element, Element.class); fils != null; fils = XmlHelper.nextSibling(fils, Element.class))
			{
				SchemaElement definition = complexe.getChildByName(fils.getLocalName());
				table.addChild(lireValeur(fils, definition != null ? definition.getNode() : null));
			}
			arbre = table;
		}
		else
		{
			arbre = new ElementTree();
			arbre.setValue(element.getTextContent());
		}
		arbre.setName(element.getLocalName());
		return arbre;
	}

	/**
	 * Gives the text of the faultstring child when there is one, or else the text of the whole
	 * Fault.
	 */
	private static String texteFils(Element element, String nom)
	{
		for (Element fils = XmlHelper.firstChild(element, Element.class); fils != null; fils = XmlHelper.nextSibling(fils, Element.class))
		{
			if (nom.equals(fils.getLocalName()))
			{
				return fils.getTextContent();
			}
		}
		return element.getTextContent();
	}

	/**
	 * Keeps direct element children only, matched on both local name and namespace URI. It returns
	 * a fresh list that callers may change, as typeNomme does with removeIf.
	 */
	private static List<Element> enfants(Element parent, String namespace, String nom)
	{
		List<Element> enfants = new ArrayList<>();
		for (Element fils = XmlHelper.firstChild(parent, Element.class); fils != null; fils = XmlHelper.nextSibling(fils, Element.class))
		{
			if (nom.equals(fils.getLocalName()) && namespace.equals(fils.getNamespaceURI()))
			{
				enfants.add(fils);
			}
		}
		return enfants;
	}

	private static String nomLocal(String nom)
	{
		// Drops the prefix up to the first colon, so tns:GetPrice gives GetPrice. A name without a
		// colon is kept whole, because indexOf returns -1.
		return nom.substring(nom.indexOf(':') + 1);
	}
}
