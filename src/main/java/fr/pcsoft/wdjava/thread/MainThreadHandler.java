/*
 * Gives code on any thread a cached Handler bound to the main looper for posting work to the UI
 * thread, and tells whether the caller already runs on it.
 */
package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler of the main (UI) thread.
 */
public final class MainThreadHandler
{
	private static Handler handler = null;

	private MainThreadHandler()
	{
	}

	public static synchronized Handler getHandler()
	{
		// The handler is rebuilt whenever it is missing or not bound to the main looper;
		// synchronized so that concurrent first calls create only one.
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
		{
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static boolean isMainThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void post(Runnable runnable)
	{
		getHandler().post(runnable);
	}
}
