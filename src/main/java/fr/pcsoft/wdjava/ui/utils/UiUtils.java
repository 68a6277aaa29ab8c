/*
 * Gathers UI-thread helpers behind static methods; posting is handed to MainThreadHandler.
 */
package fr.pcsoft.wdjava.ui.utils;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Helpers for the UI thread.
 */
public final class UiUtils
{
	private UiUtils()
	{
	}

	/** Runs the runnable later on the UI thread. */
	public static void post(Runnable runnable)
	{
		MainThreadHandler.post(runnable);
	}
}
