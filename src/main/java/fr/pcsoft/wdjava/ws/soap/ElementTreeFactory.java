/*
 * Builds value nodes for simple schema types, one plain ElementTree per call.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.ws.client.model.SchemaType;

/**
 * Creates the value node of a simple schema type.
 */
public final class ElementTreeFactory
{
	private ElementTreeFactory()
	{
	}

	/**
	 * The type is not read, so every call returns a fresh empty node.
	 */
	public static ElementTree create(SchemaType type)
	{
		return new ElementTree();
	}
}
