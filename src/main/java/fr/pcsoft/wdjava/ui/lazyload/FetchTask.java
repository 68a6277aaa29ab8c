package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class FetchTask extends DelayedTask {
	final BaseListLoader m;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		{
			int max = Math.max(1000, m.loadedCount);
			try {
				long limit = (long) (max * 1.5);
				long result = m.table.getConnection().fetchRecords(m.table.getHandle(), m.column.getItemHandle(), limit, 0);
				// Si moins d'enregistrements que demandé, la fin des données est atteinte
				if (result < limit) {
					m.markComplete();
				}
				m.loadedCount += result;
				m.updateCount(m.getCount());
				// Rafraichissement si nécessaire
				if (m.loadedCount > m.control.getModelItemCount() && m.control.getModelItemCount() < m.countItems(false)) {
					m.reloadAt(m.getTargetCount());
				}
			} catch (final WDJNIException error) {
				WDHF_Manager.handleError(error, m.table.getConnection());
			}
		}

	}

	/**
	 * Constructeur de {@link FetchTask}
	 * @param loader Associé au chargement
	 * @param delayInMs Temporisation
	 */
	public FetchTask( BaseListLoader loader, int delayInMs ) {
		super(delayInMs);
		m = loader;
	}
}
