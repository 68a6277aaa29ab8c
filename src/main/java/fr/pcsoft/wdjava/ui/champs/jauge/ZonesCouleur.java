/*
 * Sorted map from the end percentage of each zone to its colour; a lookup takes the smallest end
 * at or above a given percentage.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import java.util.TreeMap;

/**
 * The colour zones of a circular gauge: each zone runs up to a percentage of the range.
 */
class ZonesCouleur
{
	private final TreeMap<Integer, Integer> zones = new TreeMap<Integer, Integer>();

	/** Adds the zone that ends at the given percentage, in the given ARGB colour. */
	void ajouterZone(int pourcentageFin, int couleur)
	{
		// A second zone with the same end replaces the colour of the first.
		zones.put(pourcentageFin, couleur);
	}

	/** The colour of the zone that holds the percentage: the last zone's past the last end. */
	int getColorAt(int pourcentage)
	{
		// For example, with ends 30 and 70, a value of 30 gives the colour of the zone ending at
		// 30, 50 gives the one ending at 70, and 90 falls back to the one ending at 70. On an
		// empty map, lastKey throws NoSuchElementException.
		Integer fin = zones.ceilingKey(pourcentage);
		return zones.get(fin != null ? fin : zones.lastKey());
	}
}
