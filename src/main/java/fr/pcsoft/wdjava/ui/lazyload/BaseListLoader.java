/*
 * Base of the loaders that fill a list control from a data file browsed along an item. setSource
 * has to come first: it places the browse on the first record and starts a count task whose kind
 * depends on whether the file has a connection. fetch then appends rows from the current record
 * onward, reloadFrom trims and rereads the last rows, and the subclasses supply the loading
 * lifecycle through the abstract methods. The state shared by these methods is table, column, the
 * browse direction and the running count task.
 */
package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.storage.StorageMode;
import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.WDRubrique;
import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.champs.BaseListControl;

/**
 * Fills a list control with the records of a data file, browsed along an item. The rows are read
 * one record at a time (fetch); meanwhile a task counts the records, so that the list knows its
 * size before it holds all its rows: a SyncTask browses a local file, a FetchTask receives the
 * records of a file on a server, a CountTask asks the server for the count of a new browse.
 */
public abstract class BaseListLoader
{
	protected DataSource table;
	protected WDRubrique column;
	/**
	 * Every read and skip passes this direction.
	 */
	protected boolean forward = true;
	protected BaseListControl control;
	/** The records counted so far. */
	protected int loadedCount = 0;
	private final PositionCache cache = new PositionCache();
	/**
	 * The running count task: null until setSource, and replaced on each new count.
	 */
	private DelayedTask comptage = null;

	public BaseListLoader(BaseListControl control)
	{
		this.control = control;
	}

	/** Links the list to the file and the item that it browses, and starts the count. */
	public void setSource(DataSource table, WDRubrique column)
	{
		this.table = table;
		this.column = column;
		// Places the browse on the first record along column, in the chosen direction.
		table.read(column, forward, true, 0L);
		startCount(false);
	}

	private void startCount(boolean nouveauParcours)
	{
		if (comptage != null)
		{
			// The previous task is stopped before a new one starts, so two counts never run at
			// once.
			comptage.stop();
		}
		// The count starts again from zero.
		loadedCount = 0;
		// A file without a connection is browsed by a SyncTask; with a connection, a new browse
		// gets a CountTask, otherwise a FetchTask, and each is given 10.
		comptage = table.getConnection() == null ? new SyncTask(this, 10) : nouveauParcours ? new CountTask(this, 10) : new FetchTask(this, 10);
		comptage.start();
	}

	/** The count has reached the end of the file. */
	void markComplete()
	{
		// Needs a count to have been started, since comptage is null before setSource.
		comptage.stop();
	}

	/** The number of records that the list can hold. */
	int countItems(boolean exact)
	{
		// exact is not used here: the result is always the file's record count.
		return table.getNbEnregistrements();
	}

	/** The number of rows that the list will hold. */
	void updateCount(int count)
	{
		control.setNbTotal(count);
	}

	int getCount()
	{
		// The records counted so far, not the rows the list holds.
		return loadedCount;
	}

	void restorePosition(int position, boolean verrou)
	{
		// verrou is not used here.
		table.setPosition(position);
	}

	/** The positions are the records' ranks: nothing holds them. */
	void freePosition(int position) throws WDException
	{
	}

	/** Whether records remain that the list doesn't hold yet. */
	protected boolean hasPendingLoad()
	{
		// False without a source; true while the list holds fewer rows than the file has records,
		// for example 40 rows out of 100.
		return table != null && control.getModelItemCount() < table.getNbEnregistrements();
	}

	/** The positions saved in the browse. */
	protected PositionCache getCache()
	{
		return cache;
	}

	/** The position in the browse of a row of the list. */
	protected int rowToIndex(int row)
	{
		// Since positions are ranks, a row's index is the row itself; a row beyond those held
		// gives -1.
		return row < control.getModelItemCount() ? row : -1;
	}

	/** The records that a fetch reads: one, the current one. */
	protected int computeChunk()
	{
		return 1;
	}

	/** Adds the records from the current one to the list's rows; the first rows show once ready. */
	protected void fetch(int first, int count)
	{
		// The first row added is the current record, and each later one is reached by a skip of 1;
		// the loop stops early at the end of the file.
		for (int i = 0; i < count && !table.isOut(); i++)
		{
			if (i > 0)
			{
				table.skip(column, forward, true, 1L, 0L);
			}
			control.ajouterElement(table.getEnregistrement());
		}
		// Once the adapter is ready, every fetch notifies it; before that, only a fetch starting
		// at row 0 posts a RefreshTask to the main thread.
		if (control.getAdapter().ready)
		{
			control.notifyDataSetChanged();
		}
		else if (first == 0)
		{
			MainThreadHandler.post(new RefreshTask(control.getAdapter()));
		}
	}

	/** The positions are the records' ranks: no cache holds them, the rows stay. */
	protected void resetCache()
	{
	}

	/** Reads again from the file the given number of the last rows held (none when below 0); a new browse is counted and loaded anew. */
	protected void reloadFrom(int count, boolean regenerate)
	{
		// A negative count counts as 0: with 50 rows held and a count of 10, first is 40, and rows
		// 40 to 49 are removed and read again.
		int first = control.getModelItemCount() - Math.max(0, count);
		control.viderElements(first);
		// Starts the browse over, then skips first records to land on the record of row first.
		table.read(column, forward, true, 0L);
		table.skip(column, forward, true, first, 0L);
		for (int i = 0; i < count && !table.isOut(); i++)
		{
			// fetch with 1 reads only the current record and doesn't move, so the loop makes the
			// skip itself.
			fetch(first + i, 1);
			table.skip(column, forward, true, 1L, 0L);
		}
		if (regenerate)
		{
			// Loading stops before the new count starts and resumes after it, so the new count is
			// in place before loading starts again.
			stopLoading();
			startCount(true);
			startLoading();
		}
	}

	/** The row to show again after a reload: the first one shown. */
	protected int getTargetCount()
	{
		return control.getPremiereLigneAffichee();
	}

	/** The row a reload starts from: the last one or the first shown, -1 without rows. */
	protected int computeStartIndex(boolean scrollDown)
	{
		int count = control.getModelItemCount();
		// -1 without rows; when scrolling down, the last row held, otherwise the first row shown.
		return count == 0 ? -1 : scrollDown ? count - 1 : control.getPremiereLigneAffichee();
	}

	/** The number of rows that the list shows at once. */
	protected int getPageSize()
	{
		return control.getNbLignesAffichees();
	}

	public void release()
	{
		// Does nothing before setSource.
		if (comptage != null)
		{
			comptage.stop();
		}
	}

	/** Runs a command of the list; the loaders know theirs. */
	public void processCommand(String command)
	{
	}

	/** Sorts the rows held ("+" ascending, "-" descending): the file is browsed in that order. */
	public boolean applySort(String params) throws WDException
	{
		// A leading "-" gives order -1; anything else, including an empty string, gives 1. The
		// result is always false.
		column.setOrdre(params.startsWith("-") ? -1 : 1);
		return false;
	}

	/** Keeps the records that begin with the filter (empty: all). */
	public boolean applyFilter(String params)
	{
		// An empty string is passed as null; any other string is used whole as the filter.
		column.setFilter(params.isEmpty() ? null : params);
		return false;
	}

	public abstract StorageMode getStorageMode();

	protected abstract void loadRecords(boolean fromManualRefresh, boolean clearOnly);

	public abstract Object getItem(int index);

	public abstract void reloadAt(int index);

	public abstract int reload(boolean scrollDown, boolean doNotNotify);

	public abstract void stopLoading();

	public abstract void startLoading();

	protected abstract void onPrepare();

	public abstract void onClose();

	public abstract boolean isInMemory();

	public abstract void refreshRange(int first, int offset);

	public abstract boolean enumerate(WDObjet enumRecord);

	public abstract void synchronize(int first, boolean unlockOnly, boolean ignoreFilters);

	public abstract int query(DataSource table, String wherePart, int first, int nb);

	public abstract void waitForCompletion();

	/** Saves and restores positions in the browse. */
	protected class PositionCache
	{
		int savePosition(WDRubrique rubrique, int options)
		{
			// rubrique and options are not used; the file's current position is returned.
			return table.getPosition();
		}

		boolean moveTo(int position, int options)
		{
			return table.setPosition(position);
		}
	}
}
