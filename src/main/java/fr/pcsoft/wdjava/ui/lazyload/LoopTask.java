package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Boucle de chargement périodique sur le thread principal
 *
 */
class LoopTask implements Runnable {
	final TimedLoader m_loadManager;
	/**
	 * Indicateur de l’état de boucle
	 */
	protected boolean looping;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		m_loadManager.refresh();
		if (looping) {
			MainThreadHandler.getHandler().postDelayed(this, m_loadManager.delayMillis);
		}
	}

	/**
	 * Arrêt de la boucle
	 */
	public void stop() {
		looping = false;
	}

	/**
	 * Démarrage de la boucle
	 */
	public void start() {
		looping = true;
		run();
	}

	/**
	 * Accesseur de <code>looping</code>
	 * @return Valeur de la propriété looping
	 */
	public final boolean isRunning() {
		return looping;
	}

	/**
	 * Constructeur de {@link LoopTask}
	 * @param context Associé au callback
	 */
	LoopTask( TimedLoader context ) {
		super();
		m_loadManager = context;
		looping = false;
	}
}
