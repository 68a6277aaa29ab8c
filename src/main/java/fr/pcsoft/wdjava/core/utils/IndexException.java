/*
 * Takes the 0-based index of the failing access and keeps it plus 1, in its message too, so 4
 * gives 5.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * An index out of a list's bounds; getIndex gives it as the WL code counts (from 1).
 */
public class IndexException extends Exception
{
	private final int index;

	public IndexException(int index0)
	{
		super(String.valueOf(index0 + 1));
		index = index0 + 1;
	}

	public int getIndex()
	{
		return index;
	}
}
