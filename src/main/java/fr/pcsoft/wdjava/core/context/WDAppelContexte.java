/*
 * Holds one WDContexte for the whole process, created when the class loads, and every caller of
 * getContexte shares it.
 */
package fr.pcsoft.wdjava.core.context;

/**
 * Gives the context of the WL code that runs.
 */
public final class WDAppelContexte
{
	private static final WDContexte contexte = new WDContexte();

	private WDAppelContexte()
	{
	}

	public static WDContexte getContexte()
	{
		return contexte;
	}
}
