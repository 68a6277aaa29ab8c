/*
 * Keeps a complex type's element containers in the order they were created, and makes the list on
 * the first add.
 */
package fr.pcsoft.wdjava.ws.client.model;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The content of a complex type: its containers of elements, in order.
 */
public class Sequence implements Resettable
{
	private LinkedList<Container> containers = null;

	/** A new container for the declared elements. */
	public Container getElements()
	{
		// Each call appends another container, so two calls give two separate groups;
		// getAnyElements does the same.
		return add(new Group());
	}

	/** A new container for the elements of an extension (any). */
	public Container getAnyElements()
	{
		return add(new Group());
	}

	private Container add(Container container)
	{
		if (containers == null)
		{
			containers = new LinkedList<>();
		}
		containers.add(container);
		return container;
	}

	public Iterator<Container> iterateContainers()
	{
		// Gives null, not an empty iterator, while nothing has been added.
		return containers != null ? containers.iterator() : null;
	}

	@Override
	public void reset()
	{
		if (containers != null)
		{
			// Resets every container before dropping the list.
			for (Container container : containers)
			{
				container.reset();
			}
			containers = null;
		}
	}

	private static final class Group extends Container
	{
	}
}
