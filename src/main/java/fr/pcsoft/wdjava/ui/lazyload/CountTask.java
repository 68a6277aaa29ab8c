package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class CountTask  extends DelayedTask {
	final BaseListLoader loader;

	@Override
	public void execute() {
		// Résolution du comptage
		long totalCount  ;
		try {
			totalCount = loader.table.getConnection().getRecordCount(loader.table.getHandle());
			if (totalCount >= 0) {
			    // Comptage utilisateur
				totalCount = loader.table.count(1, "", null, true);
				loader.markComplete();
			}
			loader.loadedCount = Math.abs((int) totalCount);
			loader.updateCount(loader.getCount());
			
			// Rafraichissement si nécessaire
			if (loader.loadedCount > loader.control.getModelItemCount() && loader.control.getModelItemCount() < loader.countItems(false)) {
				loader.reloadAt(loader.getTargetCount());
			}
			else{
				loader.control.notifyDataSetChanged();
			}
		}
		catch(final WDJNIException error){
			WDHF_Manager.handleError(error, loader.table.getConnection());
		}
	}

	/**
	 * Constructeur par défaut de {@link CountTask}
	 * @param context Associé au controlleur
	 * @param delay Temporisation associée à la tâche
	 */
	public CountTask( BaseListLoader context, int delay ) {
		super(delay);
		loader = context;
	}
}
