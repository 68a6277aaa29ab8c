/*
 * Drives a RepeatingTask through the main thread's handler.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Runs a RepeatingTask on the main thread: once at start, then after each of its periods until stop.
 */
public class RepeatTimer implements Runnable
{
	private final RepeatingTask task;
	private boolean running = false;

	public RepeatTimer(RepeatingTask task)
	{
		this.task = task;
	}

	public void start()
	{
		running = true;
		// The first run happens at once on the thread that calls start; only the later runs are
		// posted to the main thread.
		run();
	}

	public void stop()
	{
		running = false;
		MainThreadHandler.getHandler().removeCallbacks(this);
	}

	@Override
	public void run()
	{
		if (running)
		{
			task.execute();
		}
		// Checked again because execute may have called stop.
		if (running)
		{
			MainThreadHandler.getHandler().postDelayed(this, task.getPeriod());
		}
	}
}
