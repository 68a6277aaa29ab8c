/*
 * Gives the built-in XML Schema types as simple types from one shared SchemaContext, creating each
 * one on its first request.
 */
package fr.pcsoft.wdjava.ws.wsdl.model;

import fr.pcsoft.wdjava.ws.client.model.SchemaNode;
import fr.pcsoft.wdjava.ws.client.model.SchemaContext;
import fr.pcsoft.wdjava.xml.XmlQName;

/**
 * The built-in types of XML Schema: each is a simple (text) type.
 */
public final class XsdTypes
{
	public static final String NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	private static final SchemaContext SCHEMA = new SchemaContext(NAMESPACE);

	static
	{
		SCHEMA.setTargetNamespace(NAMESPACE);
	}

	private XsdTypes()
	{
	}

	public static boolean isXsdType(XmlQName qName)
	{
		// Only the namespace is checked, so any local name in it counts.
		return qName != null && NAMESPACE.equals(qName.getNamespace());
	}

	/**
	 * Synchronized so that the lookup and the creation on the shared context run together, and
	 * concurrent callers don't both miss a type and both create it.
	 */
	public static synchronized SchemaNode findType(String localName)
	{
		SchemaNode type = SCHEMA.findReference(new XmlQName(NAMESPACE, localName));
		return type != null ? type : SCHEMA.createSimpleType(localName, false);
	}
}
