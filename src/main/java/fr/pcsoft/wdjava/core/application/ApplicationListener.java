/*
 * Subclasses implement onEvent(), the single call made when the application ends.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * Told of the end of the application (see AppContext.addListener).
 */
public abstract class ApplicationListener
{
	public abstract void onEvent();
}
