/*
 * Loads a list control's rows from a data source in timed passes, holding them in memory and
 * stopping once the source is exhausted. A subclass supplies the loop through createLoop,
 * startLoop and stopLoop, and each tick of that loop is expected to call refresh. refresh places
 * the data source just past the last row already loaded, then loadRecords fetches chunks until the
 * per-pass limit in maxItems is hit or the source runs out. Reloads, sorts and filters reset the
 * cache and restart loading from a computed index.
 */
package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.storage.StorageMode;
import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.ui.champs.BaseListControl;
import fr.pcsoft.wdjava.ui.champs.ListControl;

public abstract class AbstractLazyLoader extends BaseListLoader {

    // Nombre maximal de lectures par passe (-1 : illimité)
    protected int maxItems = 0;

    /**
     * Four message labels, built once when the class loads by passing each string through
     * prepareChars and then decodeChars; getItem reads three of them to build its range errors.
     */
    private static final String[] labels = {
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
    }; // Labels d'erreurs

    /**
     * Target time between passes; loadRecords doubles maxItems when a pass takes less than half of
     * it, which is under 25 ms at the default of 50.
     */
    protected int delayMillis = 50;
    protected final static boolean legacyMode = false;

    protected abstract void startLoop();

    protected void onLoaded() {
    }

    protected abstract void stopLoop();

    protected abstract void createLoop();

    /**
     * {@inheritDoc}
     */
    @Override
    public StorageMode getStorageMode() {
        return StorageMode.MEMORY;
    }

    /**
     * Lecture des enregistrements suivants à partir de la dernière ligne chargée
     */
    protected void refresh() {
        // With nothing left to load, the loop is stopped so ticks do not keep firing.
        if (!hasPendingLoad()) {
            stopLoop();
            return;
        }
        // With no filter on the column, the source is read from its first record before any
        // position is saved; the flag also stops a second read further down.
        boolean resetFilter = column.getFilter() == null;
        if (resetFilter) {
            table.read(column, forward, true, 16384L);
        }
        // Saves the current record so it can be restored after loading; a negative value means
        // there is nothing to restore.
        final int currentRow = getCache().savePosition(column, 0);
        // Recherche de la dernière ligne chargée
        int lastRow = -1;
        // Walks the model from its last row back to its first, keeping the first row whose cache
        // position can still be reached; lastRow stays -1 if none can.
        for (int index = control.getModelItemCount() - 1; index >= 0; index--) {
            lastRow = rowToIndex(index);
            if (lastRow >= 0
                    && getCache().moveTo(lastRow, 2)) {
                break;
            }
            lastRow = -1;
        }
        // If no loaded row could be found, loading starts from the first record; otherwise the
        // source moves one record past the last loaded row so it is not fetched twice.
        if (lastRow < 0) {
            if (!resetFilter) {
                table.read(column, forward, true, 16384L);
            }
        } else {
            table.skip(column, forward, true, 1L, 0L);
        }
        // Restores the saved record after loading, because each fetch moves the data source.
        loadRecords(true, true);
        if (currentRow >= 0) {
            getCache().moveTo(currentRow, 0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadRecords(boolean fromManualRefresh, boolean clearOnly) {
        // If the source is already past its end, the fetch loop is skipped and loading ends at
        // once.
        boolean bStopThread = table.isOut();
        if (!bStopThread) {
            int i = 0;
            long elapsed;
            long startMs = System.currentTimeMillis();
            do {
                // The count is checked before each fetch, so maxItems = 20 gives 21 fetches (i
                // from 0 to 20) before i reaches 21 and the loop breaks; -1 removes the limit.
                if (i > maxItems && maxItems != -1) {
                    break;
                }
                if (table.isOut()) {
                    bStopThread = true;
                    break;
                }
                // Each chunk is appended after the current last model row.
                int nbToLoad = computeChunk();

                // Chargement
                fetch(control.getModelItemCount(), nbToLoad);

                i++;

                // Moves the source one record forward for the next check of isOut.
                table.skip(column, forward, true, 1L, 0L);
            } while (true);
            // Estimation du temps de lecture de la passe
            elapsed = System.currentTimeMillis() - startMs;
            // Ajustement si le temps d'exécution est inférieur à la moitié du délai du Thread.
            if (elapsed < delayMillis / 2) {
                maxItems *= 2;
            }
        }
        // Reaching the end stops the loop first and only then calls onLoaded.
        if (bStopThread) {
            stopLoop();
            onLoaded();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(final int index) {
        Object result = null;
        final int modelItemCount = control.getModelItemCount();
        // Indexes outside 0 to count-1 raise an error that shows the index in user form from
        // ConversionUtils.toUserIndex, together with the control name; an empty model raises an
        // extra error first.
        if (index < 0 || index >= modelItemCount) {
            if (control.getModelItemCount() == 0) {
                WDErreurManager.raiseError(MessageBuilder.format(labels[3], new String[0]) + "\n" + MessageBuilder.format(labels[0], control.getName(), String.valueOf(ConversionUtils.toUserIndex(index))));
            }
            WDErreurManager.raiseError(MessageBuilder.format(labels[2], control.getName()) + "\n" + MessageBuilder.format(labels[1], "" + ConversionUtils.toUserIndex(index), control.getName(), "", String.valueOf(modelItemCount)));
        } else {
            result = control.getItemAt(index);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reloadAt(final int index) {
        // Does nothing until both a data source and a column are set.
        if (table != null
            && column != null) {
            // Invalidation du cache
            control.invalidateDrawCache();
            // Stops the loop before resetting the cache so no tick reads from a cache being
            // cleared.
            stopLoop();
            resetCache();
            if (index >= 0) {
                // Resynchro
                reloadFrom(control.getModelItemCount() - index, false);
                startLoading();
                // Positionnement sur la ligne
                if (index >= 0
                    && index < control.getItemCount()) {
                    ((ListControl) control).getPosition(index + 1);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processCommand(final String command) {
        if (command.equalsIgnoreCase("")) {
            reloadAt(getTargetCount());
            return;
        }
        if (command.equalsIgnoreCase("")) {
            reload(true, true);
            return;
        }
        super.processCommand(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int reload(final boolean scrollDown, final boolean doNotNotify) {
        // Invalidation du cache
        control.invalidateDrawCache();
        // A negative start index shows the list from its first row instead of reloading at a row.
        final int index = computeStartIndex(scrollDown);
        if (index < 0) {
            ((ListControl) control).listeAffiche(1);
        } else {
            reloadAt(index);
        }
        return index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean applySort(final String params) throws WDException {
        boolean result = super.applySort(params);
        // Cache utilisateur --> on force un régénération
        if (!result) {
            reloadFrom(control.getModelItemCount(), true);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean applyFilter(final String params) {
        boolean result = super.applyFilter(params);
        // Cache utilisateur --> on force un régénération
        if (!result) {
            reloadFrom(control.getModelItemCount(), true);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopLoading() {
        stopLoop();
        // Clears the loaded count so the next load begins from zero.
        this.loadedCount = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startLoading() {
        // createLoop runs before startLoop, so startLoop acts on the loop that was just built.
        createLoop();
        startLoop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPrepare() {
        // Nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClose() {
        // Nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInMemory() {
        // Rows are held in memory, which matches StorageMode.MEMORY from getStorageMode.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshRange(int first, int offset) {
        // Nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean enumerate(WDObjet enumRecord) {
        // Enumeration is not supported and always returns false.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void synchronize(int first, boolean unlockOnly, boolean ignoreFilters) {
        // Nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int query(DataSource table, String wherePart, int first, int nb) {
        // Querying does nothing and always reports 0 rows.
        return 0;
    }

    /**
     * Constructeur de {@link  AbstractLazyLoader}
     *
     * @param context Contrôle associé au chargeur
     */
    public AbstractLazyLoader(BaseListControl context) {
        super(context);
    }

    private static String decodeChars(char chars[]) {
        // XORs each character with one of five keys picked by its position modulo 5; for example
        // position 7 gives 7 % 5 = 2, the third key. The result is interned.
        for (int i = 0, length = chars.length; length > i; i++) {
            char cyphered = chars[i];
            int state = i % 5;
            chars[i] = (char) (cyphered ^ (state == 0 ? 56 :
                state == 1 ? 74 :
                    state == 2 ? 92 :
                        state == 3 ? 70 : 109));

        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String text) {
        char[] chars = text.toCharArray();
        // Only a one-character input is changed here, before decodeChars makes its own pass over
        // it.
        if (chars.length == 1) {
            chars[0] ^= 109;
        }
        return chars;
    }
}
