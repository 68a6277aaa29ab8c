/*
 * Every setter of WDEntier8 ends in setValeur(long), which here keeps only the low 32 bits, so
 * 2147483648 becomes -2147483648.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * A WL 4-byte integer.
 */
public class WDEntier4 extends WDEntier8
{
	public WDEntier4()
	{
	}

	public WDEntier4(long valeur)
	{
		super(valeur);
	}

	public WDEntier4(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public void setValeur(long n)
	{
		valeur = (int) n;
	}
}
