/*
 * Backs a WL string array with an ArrayList; clear empties it and get grows it.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

/**
 * A WL array of strings, read by 1-based index; reading past its end makes it grow.
 */
public class ValueList extends WDObjet
{
	private final List<WDChaine> valeurs = new ArrayList<WDChaine>();

	public void clear()
	{
		valeurs.clear();
	}

	@Override
	public WDObjet get(int indice)
	{
		// Reading 3 from an empty list adds three empty strings and returns the third; an index of
		// 0 or below adds none, and ArrayList.get throws.
		while (valeurs.size() < indice)
		{
			valeurs.add(new WDChaine());
		}
		return valeurs.get(indice - 1);
	}
}
