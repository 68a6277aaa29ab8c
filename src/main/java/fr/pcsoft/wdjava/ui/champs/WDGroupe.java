/*
 * A named group of window controls with no view; the name set by init is its type name.
 */
package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A group of controls of a window (a plane division); it has no view of its own.
 */
public class WDGroupe extends WDObjet
{
	private String nom = "";

	public void init(String nom)
	{
		this.nom = nom;
	}

	@Override
	public String getNomType()
	{
		return nom;
	}
}
