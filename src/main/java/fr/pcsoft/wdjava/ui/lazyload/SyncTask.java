package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.DelayedTask;

/**
 * Tache de parcours progressif des enregistrements
 *
 */
class SyncTask extends DelayedTask {
	final BaseListLoader loader;
	int lastId = -1;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		// Position courante à restaurer en fin de traitement
		final int anchor = loader.getCache().savePosition(loader.column, 0);
		try {
			int startId;
			long quota;
			// Au 1er déclenchement uniquement
			if (lastId == -1) {
				if (!loader.table.read(loader.column, true, false, 16384L)) {
					// Pas de ligne
					loader.loadedCount = 0;
					loader.markComplete();
					loader.updateCount(0);
					return;
				}
				loader.loadedCount = 1;
				// Ancre pour lecture séquentiel
				startId = loader.getCache().savePosition(loader.column, 0);
				loader.table.skip(loader.column, true, false, 1000L, 0L);
				quota = 1000L;
			} else {
				loader.restorePosition(lastId, true);
				startId = lastId;
				quota = (long) (Math.max(1000, loader.loadedCount) * 1.5);
				loader.table.skip(loader.column, true, false, quota, 0L);
			}
			// Fin des données atteinte : comptage des enregistrements restants
			if (loader.table.isOut()) {
				loader.restorePosition(startId, false);
				int countResult = 0;
				do {
					// Positionnement
					if (loader.table.skip(loader.column, true, false, 1L, 0L)) {
						++countResult;
					}
				} while (!loader.table.isOut());
				loader.markComplete();
				loader.loadedCount = loader.loadedCount + countResult;
			} else {

				loader.loadedCount = (int) (loader.loadedCount + quota);
				// Déplacement de l’ancre
				loader.freePosition(startId);
				lastId = loader.getCache().savePosition(loader.column, 0);
			}
			loader.updateCount(loader.getCount());
		} finally {
			if (anchor != -1) {
				loader.restorePosition(anchor, false);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cancel() {
		super.cancel();
		if (lastId >= 0) {
			try {
				loader.freePosition(lastId);
			} catch (WDException ignored) {
			}
		}
	}

	/**
	 * Constructeur de {@link SyncTask}
	 * @param context Associé au callback
	 * @param delay Temporisation
	 */
	public SyncTask( BaseListLoader context, int delay ) {
		super(delay);
		loader = context;
	}
}
