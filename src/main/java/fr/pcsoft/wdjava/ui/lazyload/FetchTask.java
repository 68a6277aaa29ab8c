package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class FetchTask extends DelayedTask {
	final BaseListLoader loader;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		{
			int max = Math.max(1000, loader.loadedCount);
			try {
				long limit = (long) (max * 1.5);
				long result = loader.table.getConnection().fetchRecords(loader.table.getHandle(), loader.column.getItemHandle(), limit, 0);
				// Si moins d'enregistrements que demandé, la fin des données est atteinte
				if (result < limit) {
					loader.markComplete();
				}
				loader.loadedCount += result;
				loader.updateCount(loader.getCount());
				// Rafraichissement si nécessaire
				if (loader.loadedCount > loader.control.getModelItemCount() && loader.control.getModelItemCount() < loader.countItems(false)) {
					loader.reloadAt(loader.getTargetCount());
				}
			} catch (final WDJNIException error) {
				WDHF_Manager.handleError(error, loader.table.getConnection());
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
		this.loader = loader;
	}
}
