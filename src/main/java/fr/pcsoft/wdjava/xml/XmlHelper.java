/*
 * Helpers over the JDK DOM that build namespace-aware parsers, read documents from a path or a
 * stream, resolve the qualified names of nodes and attribute values, and walk children and
 * siblings by node type. Parser configuration, I/O and parse failures all come back as
 * XmlException carrying the original exception.
 */
package fr.pcsoft.wdjava.xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers of the XML types and of the web-service parser, on the JDK's DOM: qualified names,
 * attributes, element walking and parsing.
 */
public final class XmlHelper
{
	private XmlHelper()
	{
	}

	/** A namespace-aware document builder. */
	public static DocumentBuilder newDocumentBuilder() throws XmlException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness getLocalName and getNamespaceURI return null, and the name
		// helpers below would fall back to prefixed names.
		factory.setNamespaceAware(true);
		try
		{
			return factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	/** The attribute's name as written (with its prefix), or its local name only. */
	public static String getName(Attr attr, boolean nomLocal)
	{
		// getLocalName is null for nodes built without namespaces, so the full name is used then
		// even when the local name is asked for.
		return nomLocal && attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
	}

	public static XmlQName getQName(Node node)
	{
		String local = node.getLocalName();
		// The same fallback applies to nodes: without a local name, the node name as written is
		// used.
		return new XmlQName(node.getNamespaceURI(), local != null ? local : node.getNodeName());
	}

	/** Value of the attribute, null when the element has none. */
	public static String getAttributeValue(String attrName, String ns, Element element)
	{
		// With a namespace the attribute is looked up by namespace and local name; without one, by
		// its name as written.
		Attr attr = ns != null ? element.getAttributeNodeNS(ns, attrName) : element.getAttributeNode(attrName);
		return attr != null ? attr.getValue() : null;
	}

	/**
	 * The attribute's "prefix:local" value as a qualified name, its prefix resolved against the
	 * element's namespaces; an unprefixed value takes defaultNs, else the default namespace.
	 */
	public static XmlQName getAttributeQName(Element element, String attrName, String defaultNs, String ns)
	{
		String value = getAttributeValue(attrName, ns, element);
		if (value == null)
		{
			return null;
		}
		int colon = value.indexOf(':');
		if (colon < 0)
		{
			// Example: Order with defaultNs null takes the element's in-scope default namespace,
			// while tns:Order takes the namespace bound to tns; an unbound prefix gives a null
			// namespace, which XmlQName stores as empty.
			return new XmlQName(defaultNs != null ? defaultNs : element.lookupNamespaceURI(null), value);
		}
		return new XmlQName(element.lookupNamespaceURI(value.substring(0, colon)), value.substring(colon + 1));
	}

	public static <T> T firstChild(Node node, Class<T> type)
	{
		return following(node.getFirstChild(), type);
	}

	public static <T> T nextSibling(Node node, Class<T> type)
	{
		return following(node.getNextSibling(), type);
	}

	private static <T> T following(Node node, Class<T> type)
	{
		// Skips siblings until one of the asked type; when none is left the null passes through
		// cast unchanged.
		while (node != null && !type.isInstance(node))
		{
			node = node.getNextSibling();
		}
		return type.cast(node);
	}

	/** Parses the document at a URL or a file path. */
	public static Document parseDocument(DocumentBuilder builder, String path) throws XmlException
	{
		// A path with :// after its first character is opened as a URL, any other as a file; the
		// stream is closed once parsing ends, whether it succeeded or not.
		try (InputStream in = path.indexOf("://") > 0 ? new URL(path).openStream() : new FileInputStream(path))
		{
			return parseDocument(builder, in);
		}
		catch (java.io.IOException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	public static Document parseDocument(DocumentBuilder builder, InputStream in) throws XmlException
	{
		try
		{
			return builder.parse(in);
		}
		catch (Exception e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}
}
