/*
 * Holds a Java boolean and converts on assignment: numbers are true when nonzero, strings go
 * through WDChaine's boolean rule, and other objects through their getBoolean. It always reports
 * itself as numeric.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL boolean; as a number it is 1 or 0.
 */
public class WDBooleen extends WDObjet
{
	private boolean valeur;

	public WDBooleen()
	{
	}

	public WDBooleen(boolean valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public boolean getBoolean()
	{
		return valeur;
	}

	@Override
	public String getString()
	{
		return valeur ? "1" : "0";
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(long n)
	{
		valeur = n != 0;
	}

	@Override
	public void setValeur(double d)
	{
		// Example: 0.5 gives true; only 0 and -0.0 give false.
		valeur = d != 0;
	}

	@Override
	public void setValeur(boolean b)
	{
		valeur = b;
	}

	@Override
	public void setValeur(String s)
	{
		valeur = new WDChaine(s).getBoolean();
	}

	@Override
	public void setValeur(WDObjet o)
	{
		valeur = o.getBoolean();
	}

	@Override
	public void razVariable()
	{
		valeur = false;
	}
}
