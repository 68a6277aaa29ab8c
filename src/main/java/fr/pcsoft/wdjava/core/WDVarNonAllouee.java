/*
 * The shared value, ref, stands for a WL variable that is declared but not yet allocated. Every
 * assignment path ends in erreurValeur, which this class overrides so the error says the variable
 * is not allocated.
 */
package fr.pcsoft.wdjava.core;

/**
 * The value of a WL variable that has been declared but not allocated yet.
 */
public final class WDVarNonAllouee extends WDObjet
{
	/**
	 * A single shared instance; it holds no state, so every unallocated variable can point to it.
	 */
	public static final WDObjet ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public String getNomType()
	{
		return "";
	}

	@Override
	protected WDObjet erreurValeur()
	{
		throw new IllegalStateException("Variable non allouée");
	}
}
