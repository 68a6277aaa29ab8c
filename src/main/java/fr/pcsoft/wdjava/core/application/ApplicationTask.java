/*
 * Adapts ApplicationListener: onEvent() only forwards to perform(), so subclasses put their work
 * there.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * A listener of the application's end that writes its work as perform().
 */
public abstract class ApplicationTask extends ApplicationListener
{
	public abstract void perform();

	@Override
	public void onEvent()
	{
		perform();
	}
}
