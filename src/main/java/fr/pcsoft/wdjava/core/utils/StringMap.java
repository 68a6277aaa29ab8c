/*
 * Files values in lists inside a LinkedHashMap: keys keep the order of their first add, and each
 * list keeps the order of its values. remove drops a key and its list, and iteration walks the
 * entries in key order.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values filed by key, several under one key, in the order they are added. A null key is allowed.
 */
public class StringMap<K, V> implements Iterable<Map.Entry<K, List<V>>>
{
	private final LinkedHashMap<K, List<V>> map;

	public StringMap(int capacite)
	{
		map = new LinkedHashMap<K, List<V>>(Math.max(capacite, 4));
	}

	public void add(K cle, V valeur)
	{
		List<V> valeurs = map.get(cle);
		if (valeurs == null)
		{
			valeurs = new ArrayList<V>();
			map.put(cle, valeurs);
		}
		valeurs.add(valeur);
	}

	/** The first value under the key, or null. */
	public V getValue(K cle)
	{
		List<V> valeurs = map.get(cle);
		// getValues returns the stored list itself, so a caller can empty it; an empty list then
		// also gives null.
		return valeurs == null || valeurs.isEmpty() ? null : valeurs.get(0);
	}

	/** The values under the key, or null. */
	public List<V> getValues(K cle)
	{
		return map.get(cle);
	}

	public List<V> remove(K cle)
	{
		return map.remove(cle);
	}

	@Override
	public Iterator<Map.Entry<K, List<V>>> iterator()
	{
		return map.entrySet().iterator();
	}
}
