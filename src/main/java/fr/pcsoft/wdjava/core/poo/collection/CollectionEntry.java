package fr.pcsoft.wdjava.core.poo.collection;

import android.content.ContentProviderOperation;

import fr.pcsoft.wdjava.core.poo.WDPooBase;

/**
 * An element of a CursorCollection: a row of a content provider, or a new one (id below 0).
 */
public abstract class CollectionEntry extends WDPooBase
{
	/** The row id in the provider, below 0 when the entry is not stored yet. */
	public abstract long getId();

	/** The operation that deletes the stored row. */
	public abstract ContentProviderOperation.Builder newRemoveOperation();
}
