package fr.pcsoft.wdjava.ui.lazyload;

class RefreshTask implements Runnable {
	final LazyAdapter m;
	/**
	 * Constructeur par défaut de {@link RefreshTask}
	 * @param adapter Adaptateur associé
	 */
	RefreshTask( LazyAdapter adapter ) {
		super();
		m = adapter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		// Marquage des données prêtes
		m.ready = true;
		// Rafraichissement de liste
		m.control.notifyDataSetChanged();
	}
}
