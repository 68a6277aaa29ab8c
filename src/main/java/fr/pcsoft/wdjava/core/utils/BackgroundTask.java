/*
 * Hands work to the Android main thread and lets the caller block on this object's monitor until
 * finish runs or the timeout passes, or else get a callback from finish. The work must set its
 * result or error before calling finish, whose lock is what makes them visible to the waiting
 * thread.
 */
package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * A task whose work runs on the main thread while the WL code waits for its result. The work is
 * written in execute(), executeTask() or onExecute() (one name calls the next); it gives its
 * result with setResult or setError, and ends with finish(), now or later from a callback.
 */
public abstract class BackgroundTask<T>
{
	private Object result = null;
	private Exception error = null;
	private boolean finished = false;
	private int option = 0;
	private long timeout = 0;
	private int mode = 0;
	private String message = null;
	private WDCallback callback = null;

	/** The work of the task; a caller may also run it directly on its own thread. */
	public void execute()
	{
		executeTask();
	}

	protected void executeTask()
	{
		onExecute();
	}

	protected void onExecute()
	{
	}

	/**
	 * Runs the work on the main thread and waits until the task finishes or the timeout (ms, when
	 * one is set) has passed. The error that the task gave is thrown.
	 */
	public void runAndWait() throws Exception
	{
		// On the main thread the work runs inline, since posting it and waiting would block the
		// looper that must run it; this path returns without waiting for a later finish.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runWork();
		}
		else
		{
			MainThreadHandler.post(this::runWork);
			long end = System.currentTimeMillis() + timeout;
			synchronized (this)
			{
				while (!finished)
				{
					long left = end - System.currentTimeMillis();
					if (timeout > 0 && left <= 0)
					{
						break;
					}
					// With no timeout, wait(0) has no limit; the loop absorbs spurious wake-ups,
					// and a timeout breaks out with no error raised.
					wait(timeout > 0 ? left : 0);
				}
			}
		}
		if (error != null)
		{
			throw error;
		}
	}

	public void start() throws Exception
	{
		runAndWait();
	}

	public void executeAndWait() throws Exception
	{
		runAndWait();
	}

	/** Runs the work on the main thread without waiting; its end calls the callback (notifyCallback). */
	public void startAsync(WDCallback callback)
	{
		this.callback = callback;
		executeAsync();
	}

	/** Calls the callback of startAsync once the task has finished; by default with no parameter. */
	protected void notifyCallback(WDCallback callback)
	{
		callback.execute();
	}

	/** Runs the work on the main thread without waiting. */
	public void executeAsync()
	{
		MainThreadHandler.post(this::runWork);
	}

	private void runWork()
	{
		try
		{
			execute();
		}
		catch (RuntimeException e)
		{
			// Only unchecked exceptions can come out of execute; they end the task as its error,
			// so the waiter wakes.
			fail(e);
		}
	}

	public void setOption(int option)
	{
		this.option = option;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	protected long getTimeout()
	{
		return timeout;
	}

	/** Kept for the work: how to wait (nothing shows it here). */
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/** Kept for the work: the text to show while waiting (nothing shows it here). */
	public void setMessage(String message)
	{
		this.message = message;
	}

	@SuppressWarnings("unchecked")
	public T getResult()
	{
		return (T) result;
	}

	protected void setResult(Object result)
	{
		this.result = result;
	}

	protected void setError(Exception error)
	{
		this.error = error;
	}

	/** Ends the task with an error. */
	protected void fail(Exception error)
	{
		setError(error);
		finish();
	}

	public synchronized boolean isFinished()
	{
		return finished;
	}

	public void finish()
	{
		WDCallback callback;
		synchronized (this)
		{
			finished = true;
			notifyAll();
			// The callback is taken and cleared under the lock so it runs at most once, then
			// called outside the lock so it doesn't run while holding the monitor.
			callback = this.callback;
			this.callback = null;
		}
		if (callback != null)
		{
			notifyCallback(callback);
		}
	}
}
