/*
 * Holds an in-memory list of entries built from an Android Cursor when the collection is
 * constructed, then lets callers insert, remove, reorder and walk those entries. Removing an entry
 * whose id is non-negative queues a remove operation on the owner's pending operation list, so
 * deletions of loaded rows are recorded; inserts queue nothing here. Subclasses supply the cursor,
 * the entry factory and the entry class. Positions passed in by callers are one-based and are
 * converted to zero-based list indexes.
 */
package fr.pcsoft.wdjava.core.poo.collection;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;
import fr.pcsoft.wdjava.core.utils.IndexException;
import fr.pcsoft.wdjava.core.utils.ListMover;
import fr.pcsoft.wdjava.core.utils.RandomSource;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


public abstract class CursorCollection<T extends OperationsBase, E extends CollectionEntry> extends WDCollection {
	@Override
	public int deleteAt(WDObjet p_index) {
		// Caller positions are one-based, so position 1 maps to list index 0.
		int l_index = p_index.getInt() - 1;
		long l_count = getCount();
		if (l_index < 0) {
			WDErreurManager.raiseError(MessageBuilder.format(messageKeys[2]));
		}
		// With 3 items, position 4 gives index 3, which fails this check, and the error reports 4
		// against a count of 3.
		if (l_index >= l_count) {
			WDErreurManager.raiseError(MessageBuilder.format(messageKeys[3],
					String.valueOf(l_index + 1), String.valueOf(l_count)));
		}
		E l_entry = items.remove(l_index);
		// A remove operation built by the entry is queued on the owner only when the entry has a
		// non-negative id.
		if (l_entry != null && l_entry.getId() >= 0L) {
			owner.getOperations().add(l_entry.newRemoveOperation().build());
		}
		return 1;
	}

	/**
	 * The owner is stored before buildCursor receives it; loadCursor reads every row and then
	 * closes the cursor.
	 */
	protected CursorCollection(T p_owner) {
		owner = p_owner;
		loadCursor(buildCursor(owner));
	}

	/**
	 * Returns null rather than an empty iterator while no list exists, for example after release
	 * or removeAll.
	 */
	public final Iterator<E> iterator() {
		if (items != null) {
			return items.iterator();
		}
		return null;
	}

	@Override
	public void insertAt(WDObjet p_element, WDObjet p_position, int p_options) {
		E l_entry = p_element.checkType(getEntryClass());
		if (l_entry != null) {
			if (items == null) {
				items = new ArrayList<E>();
			}
			// The position is clamped to the range 0 to count: with 2 items, position 0 gives
			// index 0, and position 9 gives index 2, which appends.
			int l_index = (int) Math.max(0l,
					Math.min(p_position.getInt() - 1, getCount()));
			// When option bit 1 is set, the given entry itself is stored; otherwise a clone is
			// stored, so the caller's object is not placed in the list.
			if ((p_options & 1) > 0) {
				items.add(l_index, l_entry);
			} else {
				items.add(l_index, (E) l_entry.getClone());
			}
		} else {
			WDErreurManager.raiseError(MessageBuilder.format(messageKeys[1],
					p_element.getNomType()));
		}
	}

	@Override
	public void release() {
		// Each entry is released and the list is dropped, but no remove operations are queued,
		// unlike removeAll.
		if (items != null) {
			for (E l_entry : items) {
				l_entry.release();
			}
			items.clear();
			items = null;
		}
	}

	@Override
	public WDObjet getItem(long p_index) {
		// The index here is zero-based, unlike in deleteAt, and an out-of-range index returns null
		// instead of raising an error.
		if (p_index >= 0 && p_index < getCount()) {
			return items.get((int) p_index);
		}
		return null;
	}

	@Override
	public void setItem(int p_index, WDValue p_value) {
		WDErreurManager.raiseError(MessageBuilder.format(messageKeys[1], getNomType()));
	}

	@Override
	public void shuffle() {
		if (items != null) {
			Collections.shuffle(items, RandomSource.random);
		}
	}

	@Override
	public void swapItems(int p_indexSrc, int p_indexDest) {
		try {
			// ConversionUtils.toIndex converts the caller's positions; an IndexException is
			// reported with the item count and the offending index.
			ListMover.swap(items,
					ConversionUtils.toIndex(p_indexSrc),
					ConversionUtils.toIndex(p_indexDest));
		} catch (IndexException e) {
			WDErreurManager.raiseError(MessageBuilder.format(messageKeys[0], "",
					String.valueOf(getCount()), String.valueOf(e.getIndex())));
		}
	}

	@Override
	public void reverse() {
		if (items != null) {
			Collections.reverse(items);
		}
	}

	@Override
	public void removeAll() {
		if (items != null) {
			E l_entry;
			// The loop runs from the end so that each remove(i) leaves the indexes still to visit
			// unshifted; every loaded entry queues a remove operation, as in deleteAt.
			for (int i = items.size() - 1; i >= 0; i--) {
				l_entry = items.remove(i);
				if (l_entry != null && l_entry.getId() >= 0L) {
					owner.getOperations().add(l_entry.newRemoveOperation().build());
				}
			}
			// With the list null, getCount returns 0 and iterator returns null until insertAt
			// creates a new list.
			items = null;
		}
	}
	
	@Override
	public int callMethod(WDValue p_value, int p_methodId, int p_type,
			WDObjet[] p_params) {
		WDErreurManager.raiseError(MessageBuilder.format(messageKeys[1], getNomType()));
		return 0;

	}

	protected abstract Cursor buildCursor(T p_owner);

	@Override
	public int callIndexed(int p_index, WDObjet[] p_params) {
		WDErreurManager.raiseError(MessageBuilder.format(messageKeys[1], getNomType()));
		return 0;
	}

	/**
	 * Empties the list but keeps it, and neither releases the entries nor queues remove
	 * operations.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}


	protected abstract E createEntry(Cursor p_cursor);
	
	@Override
	public abstract Class<E> getEntryClass();

	private final void loadCursor(Cursor p_cursor) {
		if (p_cursor != null) {
			try {
				// The list is sized to the cursor's row count, and createEntry reads the current
				// row on each pass. The finally block closes the cursor even if createEntry
				// throws. A null cursor leaves items null.
				items = new ArrayList<E>(p_cursor.getCount());
				p_cursor.moveToFirst();
				while (!p_cursor.isAfterLast()) {
					items.add(createEntry(p_cursor));
					p_cursor.moveToNext();
				}
			} finally {
				CursorUtils.close(p_cursor);
			}
		}
	}

	
	@Override
	public IWDParcours createTraversal(WDObjet p_debut, WDObjet p_fin, WDObjet p_pas, WDObjet p_variable, boolean p_inverse, boolean p_boucler) {
		// This collection is passed twice: once as a CursorCollection for the element-type check,
		// and once as a CollectionSource for item access.
		return new TypedTraversal(this, this, p_debut, p_fin, p_pas, p_inverse, p_boucler);
	}

	@Override
	public int addItem(WDObjet p_item, int p_options) {
		// Position count+1 is clamped by insertAt to index count, so the item is appended.
		insertAt(p_item, new WDEntier4(getCount() + 1), p_options);
		return 0;
	}

	@Override
	public void moveItem(int p_indexSrc, int p_indexDest) {
		try {
			ListMover.move(items,
					ConversionUtils.toIndex(p_indexSrc),
					ConversionUtils.toIndex(p_indexDest));
		} catch (IndexException e) {
			WDErreurManager.raiseError(MessageBuilder.format(messageKeys[0], "",
					String.valueOf(getCount()), String.valueOf(e.getIndex())));
		}
	}

	@Override
	public WDObjet getByName(String p_name, boolean p_case) {
		return get(ConversionUtils.toKey(p_name));
	}

	@Override
	public long getCount() {
		return items != null ? items.size() : 0l;
	}

	/**
	 * The owner supplies the cursor and holds the pending operations that deletions queue.
	 */
	protected T owner = null;

	protected ArrayList<E> items = null;

	// XOR-decodes the characters with a repeating five-value key.
	private static String decode(char[] chars) {
		int i = 0, j = chars.length;
		while (j > i) {
			chars[i] = (char) (chars[i] ^ (((i % 5 != 0) ? ((i % 5 != 1) ? ((i % 5 != 2) ? ((i % 5 != 3) ? 6 : 123) : 15)
					: 27) : 67)));
			++i;
		}
		return new String(chars).intern();
	}

	private static char[] toCharArrayPadded(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 6);
		}
		return chars;
	}

	/**
	 * Index 0 is used for index errors in swap and move, 1 for rejected types and refused
	 * operations, 2 for positions below 1, and 3 for positions above the count.
	 */
	private final static String[] messageKeys = { decode(toCharArrayPadded("")),
			decode(toCharArrayPadded("")),
			decode(toCharArrayPadded("")),
			decode(toCharArrayPadded("")), };

	@Override
	public void razVariable() {
		
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

}
