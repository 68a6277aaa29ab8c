/*
 * Holds a field node that a subclass supplies on first request and that is then reused.
 */
package fr.pcsoft.wdjava.ws.soap;

/**
 * A node of the value tree whose content is resolved on first use.
 */
public abstract class LazyElementTree extends ElementTree
{
	private ElementTree field = null;

	protected abstract ElementTree resolveField();

	public final ElementTree getField()
	{
		// A resolveField that returns null is called again on the next getField call.
		if (field == null)
		{
			field = resolveField();
		}
		return field;
	}
}
