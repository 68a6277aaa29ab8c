package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.DelayedTask;

/**
 * Tache de parcours progressif des enregistrements
 *
 */
class SyncTask extends DelayedTask {
	final BaseListLoader m;
	int lastId = -1;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		// Position courante à restaurer en fin de traitement
		final int anchor = m.getCache().savePosition(m.column, 0);
		try {
			int startId;
			long quota;
			// Au 1er déclenchement uniquement
			if (lastId == -1) {
				if (!m.table.read(m.column, true, false, 16384L)) {
					// Pas de ligne
					m.loadedCount = 0;
					m.markComplete();
					m.updateCount(0);
					return;
				}
				m.loadedCount = 1;
				// Ancre pour lecture séquentiel
				startId = m.getCache().savePosition(m.column, 0);
				m.table.skip(m.column, true, false, 1000L, 0L);
				quota = 1000L;
			} else {
				m.restorePosition(lastId, true);
				startId = lastId;
				quota = (long) (Math.max(1000, m.loadedCount) * 1.5);
				m.table.skip(m.column, true, false, quota, 0L);
			}
			// Fin des données atteinte : comptage des enregistrements restants
			if (m.table.isOut()) {
				m.restorePosition(startId, false);
				int countResult = 0;
				do {
					// Positionnement
					if (m.table.skip(m.column, true, false, 1L, 0L)) {
						++countResult;
					}
				} while (!m.table.isOut());
				m.markComplete();
				m.loadedCount = m.loadedCount + countResult;
			} else {

				m.loadedCount = (int) (m.loadedCount + quota);
				// Déplacement de l’ancre
				m.freePosition(startId);
				lastId = m.getCache().savePosition(m.column, 0);
			}
			m.updateCount(m.getCount());
		} finally {
			if (anchor != -1) {
				m.restorePosition(anchor, false);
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
				m.freePosition(lastId);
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
		m = context;
	}
}
