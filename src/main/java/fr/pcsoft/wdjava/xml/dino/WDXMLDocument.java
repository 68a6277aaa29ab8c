/*
 * Builds an empty DOM document at construction and replaces it with a freshly parsed one each time
 * XML text is assigned. Both paths hand the DOM node to the inherited setDomNode, so the cached
 * attribute and namespace arrays are dropped, and builder or parse failures become runtime errors.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlHelper;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The WL xmlDocument: a node on a DOM document, whose child is the root element. It is empty
 * until a string of XML is assigned to it.
 */
public class WDXMLDocument extends WDXMLNoeud
{
	public WDXMLDocument()
	{
		try
		{
			setDomNode(XmlHelper.newDocumentBuilder().newDocument());
		}
		catch (XmlException e)
		{
			WDErreurManager.raise(e.getMessage());
		}
	}

	/** Parses the XML text into this document. */
	@Override
	public void setValeur(String xml)
	{
		try
		{
			setDomNode(XmlHelper.newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
		}
		catch (XmlException | SAXException | IOException e)
		{
			// setDomNode is not reached on failure, so the previous document stays in place.
			WDErreurManager.raise(e.getMessage());
		}
	}
}
