/*
 * Adapts ApplicationListener: onEvent() only forwards to onShutdown(), so subclasses put their
 * work there.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * A listener of the application's end that writes its work as onShutdown().
 */
public abstract class ShutdownListener extends ApplicationListener
{
	public abstract void onShutdown();

	@Override
	public void onEvent()
	{
		onShutdown();
	}
}
