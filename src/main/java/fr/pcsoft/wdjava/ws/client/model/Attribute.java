/*
 * Holds an optional map from attribute name to qualified value; lookups give null while no map is
 * set, and reset drops the map.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Map;

/**
 * The attributes of a schema element, each name with its value read as a qualified name.
 */
public class Attribute implements Resettable
{
	private Map<XmlQName, XmlQName> attributes = null;

	public void setAttributes(Map<XmlQName, XmlQName> attributes)
	{
		this.attributes = attributes;
	}

	public XmlQName getQNameValue(XmlQName name)
	{
		return attributes != null ? attributes.get(name) : null;
	}

	public XmlQName getQNameValue(String name)
	{
		// The string is wrapped as an XmlQName key for the lookup.
		return getQNameValue(new XmlQName(name));
	}

	@Override
	public void reset()
	{
		attributes = null;
	}
}
