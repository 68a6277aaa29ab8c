/*
 * Stores a WL array of any number of dimensions as one flat array, with one slot per element made
 * by the allocator; getOccurrence gives the total slot count.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * A WL array whose elements the allocator creates; its elements are read and written 1-based.
 */
public class WDTableauSimple extends WDObjet
{
	private final WDObjet[] elements;

	public WDTableauSimple(int nbDimensions, int[] dimensions, int options, IWDAllocateur allocateur)
	{
		int taille = 1;
		for (int i = 0; i < nbDimensions; i++)
		{
			// The size is the product of the dimensions: [3, 4] gives 12 slots, no dimension gives
			// 1, and a dimension of 0 gives none.
			taille *= dimensions[i];
		}
		elements = new WDObjet[taille];
		for (int i = 0; i < taille; i++)
		{
			elements[i] = allocateur.creerInstance();
		}
	}

	public void setElement(int indice, WDObjet element)
	{
		elements[indice - 1] = element;
	}

	@Override
	public WDObjet get(int indice)
	{
		return elements[indice - 1];
	}

	@Override
	public WDEntier4 getOccurrence()
	{
		return new WDEntier4(elements.length);
	}
}
