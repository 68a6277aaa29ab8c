/*
 * Lets a worker thread pause briefly while the main thread runs its queue, and refuses to run on
 * the main thread itself.
 */
package fr.pcsoft.wdjava.ui.utils;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Lets the events of the main thread run while a thread waits for them.
 */
public final class EventLoop
{
	private EventLoop()
	{
	}

	/**
	 * Waits a moment while the main thread runs its pending events. The main thread can't run its
	 * own queue from inside one of its events: there it fails.
	 */
	public static void processPendingEvents() throws InterruptedException
	{
		if (MainThreadHandler.isMainThread())
		{
			// On the main thread the call throws IllegalStateException instead of blocking.
			throw new IllegalStateException("processPendingEvents");
		}
		// Only sleeps 10 ms; the main thread runs its own events in the meantime.
		Thread.sleep(10);
	}
}
