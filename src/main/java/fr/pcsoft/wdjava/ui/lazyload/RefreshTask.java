package fr.pcsoft.wdjava.ui.lazyload;

class RefreshTask implements Runnable {
	final LazyAdapter adapter;
	/**
	 * Constructeur par défaut de {@link RefreshTask}
	 * @param adapter Adaptateur associé
	 */
	RefreshTask( LazyAdapter adapter ) {
		super();
		this.adapter = adapter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		// Marquage des données prêtes
		adapter.ready = true;
		// Rafraichissement de liste
		adapter.control.notifyDataSetChanged();
	}
}
