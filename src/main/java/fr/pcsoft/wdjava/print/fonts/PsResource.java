/*
 * Immutable holder of a resource name; it has no equals, so two holders with the same value are
 * distinct objects.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Nom d'une ressource du document (le codage d'une police standard).
 */
public class PsResource
{
	private final String value;

	PsResource(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
