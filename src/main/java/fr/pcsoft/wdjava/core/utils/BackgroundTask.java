package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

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
					wait(timeout > 0 ? left : 0);
				}
			}
		}
		if (error != null)
		{
			throw error;
		}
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

	public synchronized void finish()
	{
		finished = true;
		notifyAll();
	}
}
