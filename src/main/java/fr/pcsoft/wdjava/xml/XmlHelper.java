package fr.pcsoft.wdjava.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;

/**
 * DOM helpers of the XML types and of the web-service parser, on the JDK's DOM.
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
		return nomLocal && attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
	}
}
