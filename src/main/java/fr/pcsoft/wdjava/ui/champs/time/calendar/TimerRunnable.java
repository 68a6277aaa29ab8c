/*
 * A Runnable that stops its RepeatTimer when run; a null timer makes run do nothing, and the owner
 * is only stored.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.utils.RepeatTimer;

/**
 * Stops the given timer when run.
 */
class TimerRunnable implements Runnable {

	final WDCalendrier owner;

	final RepeatTimer timer;

	TimerRunnable(WDCalendrier wdCalendrier, RepeatTimer timer) {
		this.owner = wdCalendrier;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (this.timer != null) {
			this.timer.stop();
		}
	}
}
