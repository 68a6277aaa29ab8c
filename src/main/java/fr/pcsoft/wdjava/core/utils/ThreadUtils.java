package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

/**
 * Checks and preparation of the thread that runs WL code.
 */
public final class ThreadUtils
{
	private ThreadUtils()
	{
	}

	/** Debug check: a blocking task must not be started from the main thread. */
	public static void checkThread()
	{
		DebugAssert.check(Looper.myLooper() != Looper.getMainLooper(), "main thread");
	}

	/** Gives the current thread a Looper when it has none, so that it can receive callbacks. */
	public static void prepareThread()
	{
		if (Looper.myLooper() == null)
		{
			Looper.prepare();
		}
	}
}
