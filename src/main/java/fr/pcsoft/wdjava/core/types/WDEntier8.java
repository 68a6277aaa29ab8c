/*
 * Stores a WL integer in a long; every setter converts its input and ends in setValeur(long), the
 * one point a subclass overrides to narrow the value.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL 8-byte integer. WDEntier4 keeps its value in the same field, cut to 4 bytes.
 */
public class WDEntier8 extends WDObjet
{
	protected long valeur;

	public WDEntier8()
	{
	}

	public WDEntier8(long valeur)
	{
		setValeur(valeur);
	}

	@Override
	public String getString()
	{
		return String.valueOf(valeur);
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(long n)
	{
		valeur = n;
	}

	@Override
	public void setValeur(double d)
	{
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		setValeur((long) d);
	}

	@Override
	public void setValeur(boolean b)
	{
		setValeur(b ? 1L : 0L);
	}

	@Override
	public void setValeur(String s)
	{
		// The string is read as a double first, so integers beyond 2^53 lose their low digits.
		setValeur(new WDChaine(s).getDouble());
	}

	@Override
	public void setValeur(WDObjet o)
	{
		setValeur(o.getValeur().isNumerique() ? o.getLong() : (long) o.getDouble());
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}
}
