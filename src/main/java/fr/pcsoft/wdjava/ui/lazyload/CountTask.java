package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class CountTask  extends DelayedTask {
	final BaseListLoader m;

	@Override
	public void execute() {
		// Résolution du comptage
		long totalCount  ;
		try {
			totalCount = m.table.getConnection().getRecordCount(m.table.getHandle());
			if (totalCount >= 0) {
			    // Comptage utilisateur
				totalCount = m.table.count(1, "", null, true);
				m.markComplete();
			}
			m.loadedCount = Math.abs((int) totalCount);
			m.updateCount(m.getCount());
			
			// Rafraichissement si nécessaire
			if (m.loadedCount > m.control.getModelItemCount() && m.control.getModelItemCount() < m.countItems(false)) {
				m.reloadAt(m.getTargetCount());
			}
			else{
				m.control.notifyDataSetChanged();
			}
		}
		catch(final WDJNIException error){
			WDHF_Manager.handleError(error, m.table.getConnection());
		}
	}

	/**
	 * Constructeur par défaut de {@link CountTask}
	 * @param context Associé au controlleur
	 * @param delay Temporisation associée à la tâche
	 */
	public CountTask( BaseListLoader context, int delay ) {
		super(delay);
		m = context;
	}
}
