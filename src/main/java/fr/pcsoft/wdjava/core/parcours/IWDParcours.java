/*
 * suivant() advances the loop and fills the loop variable, getCount and getItem give the source's
 * elements by index, and release ends the loop.
 */
package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A FOR EACH loop over the elements of a source.
 */
public interface IWDParcours
{
	/** The browsed object. */
	WDObjet getSource();

	int getCount();

	/** The element at a 0-based index. */
	WDObjet getItem(int index);

	/** Goes to the next element and puts it in the loop variable; false once all are done. */
	boolean suivant();

	void release();
}
