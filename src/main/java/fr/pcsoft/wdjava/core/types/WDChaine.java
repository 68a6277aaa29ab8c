/*
 * Holds a Java string that is never null: a null assignment becomes empty, numbers and booleans
 * are stored as their text, and other objects as their getString().
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL string.
 */
public class WDChaine extends WDObjet
{
	protected String valeur = "";

	public WDChaine()
	{
	}

	public WDChaine(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(long n)
	{
		valeur = String.valueOf(n);
	}

	@Override
	public void setValeur(double d)
	{
		// Whole doubles lose the fraction: 3.0 gives "3" and 2.5 stays "2.5"; infinities keep
		// Java's text, "Infinity".
		valeur = d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	@Override
	public void setValeur(boolean b)
	{
		valeur = b ? "1" : "0";
	}

	@Override
	public void setValeur(String s)
	{
		valeur = s != null ? s : "";
	}

	@Override
	public void setValeur(WDObjet o)
	{
		setValeur(o.getString());
	}

	@Override
	public void razVariable()
	{
		valeur = "";
	}
}
