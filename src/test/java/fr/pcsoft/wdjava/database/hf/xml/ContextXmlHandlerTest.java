/*
 * Feeds a small context document through a namespace-aware SAX parser into a ContextXmlHandler
 * bound to a new WDHF_Contexte. Nothing is asserted afterwards, so the test passes whenever the
 * whole document parses without an exception.
 */
package fr.pcsoft.wdjava.database.hf.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * Reading a context file into its context. The tag and attribute names that the handler looks
 * for are hidden strings (empty here): it goes through the whole file and finds none of them.
 */
public class ContextXmlHandlerTest
{
	@Test
	public void readsAContextFileThrough() throws Exception
	{
		String xml = "<contexte niveau=\"1\" nom=\"ctx\"><connexion nom=\"cnx\" type=\"2\"><hote>127.0.0.1</hote></connexion>"
				+ "<fichier nom=\"compte\"><rubrique nom=\"id\"><taille>4</taille></rubrique></fichier></contexte>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespace awareness on, the parser passes each element's local name to the handler
		// as well as its qualified name.
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new ContextXmlHandler(new WDHF_Contexte()));
	}
}
