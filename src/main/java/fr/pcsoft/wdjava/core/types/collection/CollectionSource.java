/*
 * Lets code count and read any collection through one 0-based interface, with int shortcuts that
 * lead back to the long forms.
 */
package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Elements that can be counted and read by 0-based index. getItem and getElementAt are the same
 * read (each calls the other: an implementer writes one), size and getElement its int forms.
 */
public interface CollectionSource
{
	long getCount();

	/**
	 * If an implementer overrides neither getItem nor getElementAt, the two defaults call each
	 * other until a StackOverflowError.
	 */
	default WDObjet getItem(long index)
	{
		return getElementAt(index);
	}

	default WDObjet getElementAt(long index)
	{
		return getItem(index);
	}

	default int size()
	{
		return (int) getCount();
	}

	default WDObjet getElement(int index)
	{
		return getItem(index);
	}
}
