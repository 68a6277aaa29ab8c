/*
 * Reposts itself on the main thread's handler after each run of execute for as long as active
 * holds; cancel clears the flag and removes the pending post.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * A task that the main thread runs in steps: execute runs after the delay, then again after each
 * delay until cancel.
 */
public abstract class DelayedTask implements Runnable
{
	private final int delay;
	private boolean active = false;

	public DelayedTask(int delay)
	{
		this.delay = delay;
	}

	public abstract void execute();

	public void start()
	{
		active = true;
		MainThreadHandler.getHandler().postDelayed(this, delay);
	}

	/** Ends the task (through cancel). */
	public final void stop()
	{
		cancel();
	}

	protected void cancel()
	{
		active = false;
		MainThreadHandler.getHandler().removeCallbacks(this);
	}

	@Override
	public void run()
	{
		execute();
		// Checked after execute, so a cancel made from inside execute stops the chain.
		if (active)
		{
			MainThreadHandler.getHandler().postDelayed(this, delay);
		}
	}
}
