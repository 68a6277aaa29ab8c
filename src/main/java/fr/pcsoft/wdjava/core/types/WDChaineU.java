/*
 * Adds nothing to WDChaine: both constructors only forward, so it converts exactly as WDChaine
 * does.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * A WL Unicode string: Java strings are Unicode already, so it is a WDChaine.
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}
}
