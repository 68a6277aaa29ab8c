/*
 * Lets an array create its elements and describe their WL type.
 */
package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Creates the elements of a WL type, for the arrays that hold them.
 */
public interface IWDAllocateur
{
	/**
	 * Gives a fresh element each call, so array slots never share one instance.
	 */
	WDObjet creerInstance();

	Class getClasseWD();

	int getTypeWL();

	boolean isDynamique();
}
