/*
 * Declares STRING as the only value kind of simple types.
 */
package fr.pcsoft.wdjava.ws.client.model;

/**
 * The value kinds of simple schema types.
 */
public enum SchemaType
{
	STRING
}
