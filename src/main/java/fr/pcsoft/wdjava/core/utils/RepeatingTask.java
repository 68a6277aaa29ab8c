/*
 * Holds the work and the delay in ms that RepeatTimer waits between runs; RepeatTimer reads the
 * period anew before each wait.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * A task that a RepeatTimer runs again and again; its period may change between two runs.
 */
public abstract class RepeatingTask
{
	private int period;

	public RepeatingTask(int period)
	{
		this.period = period;
	}

	public abstract void execute();

	public int getPeriod()
	{
		return period;
	}

	public void setPeriod(int period)
	{
		this.period = period;
	}
}
