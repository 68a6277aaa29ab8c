/*
 * Swaps or moves list elements after checking both indexes, and reports a bad one as an
 * IndexException.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Collections;
import java.util.List;

/**
 * Moves the elements of a list by 0-based index.
 */
public final class ListMover
{
	private ListMover()
	{
	}

	public static void swap(List<?> list, int first, int second) throws IndexException
	{
		checkIndex(list, first);
		checkIndex(list, second);
		Collections.swap(list, first, second);
	}

	/** Takes the element at from out of the list and puts it back at to. */
	public static <T> void move(List<T> list, int from, int to) throws IndexException
	{
		checkIndex(list, from);
		checkIndex(list, to);
		// to counts positions in the list after the removal: moving 0 to 2 in [a, b, c, d] gives
		// [b, c, a, d].
		list.add(to, list.remove(from));
	}

	private static void checkIndex(List<?> list, int index) throws IndexException
	{
		if (list == null || index < 0 || index >= list.size())
		{
			throw new IndexException(index);
		}
	}
}
