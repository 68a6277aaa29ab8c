/*
 * Immutable qualified name used as a lookup key in the schemas; equality and hash use both the
 * namespace and the local name.
 */
package fr.pcsoft.wdjava.xml;

/**
 * A qualified XML name: a namespace and a local name. A null namespace is the empty one.
 */
public final class XmlQName
{
	private final String namespace;
	private final String localName;

	public XmlQName(String namespace, String localName)
	{
		// Turning nulls into empty values lets equals and hashCode run without null checks, and
		// makes a null namespace and an empty one the same name.
		this.namespace = namespace != null ? namespace : "";
		this.localName = localName != null ? localName : "";
	}

	public XmlQName(String localName)
	{
		this("", localName);
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getLocalName()
	{
		return localName;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof XmlQName && ((XmlQName) o).namespace.equals(namespace) && ((XmlQName) o).localName.equals(localName);
	}

	@Override
	public int hashCode()
	{
		return namespace.hashCode() * 31 + localName.hashCode();
	}

	@Override
	public String toString()
	{
		// Namespace urn:a with local name x gives {urn:a}x; without a namespace only x is given.
		return namespace.isEmpty() ? localName : "{" + namespace + "}" + localName;
	}
}
