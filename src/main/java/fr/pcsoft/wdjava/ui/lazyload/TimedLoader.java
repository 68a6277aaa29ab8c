package fr.pcsoft.wdjava.ui.lazyload;

import fr.pcsoft.wdjava.ui.champs.BaseListControl;
import fr.pcsoft.wdjava.ui.utils.EventLoop;

public class TimedLoader extends AbstractLazyLoader {
	private LoopTask loop = null;


	/**
	 * Constructeur de {@link  TimedLoader}
	 * @param control Controlleur de la liste
	 */
	public TimedLoader( BaseListControl control ) {
		super(control);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void startLoop() {
		if (loop == null) {
			return;
		}
		// Arret de la boucle en cas de demande de départ.
		if (loop.isRunning()) {
			loop.stop();
		}

		maxItems = Math.max(20, getPageSize());
		loop.start();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void stopLoop() {
		if (loop != null && loop.isRunning()) {
			loop.stop();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reloadAt( int index ) {
		super.reloadAt(index);
		control.onValueChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void waitForCompletion() {
		if (loop == null) {
			return;
		}
		// Traitement des évènements tant que la boucle tourne
		while (loop.isRunning()) {
			try {
				EventLoop.processPendingEvents();
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		super.release();
		stopLoop();

		loop = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createLoop() {
		loop = new LoopTask(this);
	}
}
