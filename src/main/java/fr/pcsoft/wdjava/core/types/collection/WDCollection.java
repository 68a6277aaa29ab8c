/*
 * Its methods mostly only forward: each first-named operation reaches the last method of its
 * chain. That last method's default here either raises the WL error or gives a neutral answer (0
 * elements, no new element, WDObjet as element class). A subclass therefore overrides just the
 * last method of each chain it supports, while callers keep using the first names. WL reads by
 * 1-based position become 0-based getItem calls, and a FOR EACH is handed to a CollectionTraversal
 * over this collection.
 */
package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.traversal.CollectionTraversal;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;

/**
 * Base of the WL collections. The subclasses write the operations under one of three sets of
 * names; the first name of each operation calls the second, which calls the third, so that the
 * first names reach every subclass:
 * remove / deleteAt, insert / insertAt, getItem / getElementAt / getElement, insertValue /
 * setItem / setElement, move / moveItem / moveElement, swap / swapItems, add / addItem /
 * addElement, addLine / callIndexed / addElements, insertLine / callMethod / findElements,
 * removeAll / clearElements, getElementClass / getEntryClass, createParcours / createTraversal,
 * getElementByName / getByName, createElement / createNewElement, getCount / getNbElementsTotal,
 * isAllocated / isAvailable, getCollectionType / getTypeCode.
 * An operation that a collection does not have raises a WL error.
 */
public abstract class WDCollection extends WDObjet implements CollectionSource
{
	/**
	 * Builds, without throwing, the WL error that each unsupported default below throws, its
	 * message made by MessageBuilder from getNomType.
	 */
	private WDException nonSupporte()
	{
		return new WDException(0, MessageBuilder.getMessage("", getNomType()));
	}

	// Reading

	@Override
	public long getCount()
	{
		// Routes CollectionSource.getCount into the chain, so a subclass counts by overriding
		// getNbElementsTotal.
		return getNbElementsTotal();
	}

	public long getNbElementsTotal()
	{
		// With no override, a collection counts 0 elements, so getCount, size and getNbElements
		// all give 0.
		return 0;
	}

	public int getNbElements()
	{
		return (int) getCount();
	}

	/** The element at a WL (1-based) index. */
	@Override
	public WDObjet get(int position)
	{
		// Position 1 reads index 0, and position n reads index n - 1.
		return getItem(position - 1);
	}

	/** A FOR EACH reads by getItem. */
	@Override
	public WDObjet getItem(long index)
	{
		return getElementAt(index);
	}

	@Override
	public WDObjet getElementAt(long index)
	{
		// Ending in getElement(long) rather than in getItem breaks the cycle between the two
		// defaults of CollectionSource.
		return getElement(index);
	}

	public WDObjet getElement(long index)
	{
		// An int argument picks CollectionSource.getElement(int) instead, which still comes here
		// through getItem.
		throw nonSupporte();
	}

	public WDObjet getElementByName(String name, boolean option)
	{
		return getByName(name, option);
	}

	/** The element whose name is its WL index. */
	public WDObjet getByName(String name, boolean option)
	{
		return get(ConversionUtils.toKey(name));
	}

	public int indexOfElement(WDObjet element)
	{
		throw nonSupporte();
	}

	// Changes

	public void insert(WDObjet element, WDObjet position, int options)
	{
		insertAt(element, position, options);
	}

	public void insertAt(WDObjet element, WDObjet position, int options)
	{
		throw nonSupporte();
	}

	public void replaceElement(WDObjet oldElement, WDObjet newElement, int options)
	{
		throw nonSupporte();
	}

	public int add(WDObjet element, int options)
	{
		return addItem(element, options);
	}

	public int addItem(WDObjet element, int options)
	{
		return addElement(element, options);
	}

	public int addElement(WDObjet element, int options)
	{
		throw nonSupporte();
	}

	public int addLine(int options, WDObjet[] values)
	{
		return callIndexed(options, values);
	}

	public int callIndexed(int options, WDObjet[] values)
	{
		return addElements(options, values);
	}

	public int addElements(int options, WDObjet[] values)
	{
		throw nonSupporte();
	}

	public int insertLine(WDValue value, int position, int options, WDObjet[] values)
	{
		return callMethod(value, position, options, values);
	}

	public int callMethod(WDValue value, int position, int options, WDObjet[] values)
	{
		return findElements(value, position, options, values);
	}

	public int findElements(WDValue value, int position, int options, WDObjet[] values)
	{
		throw nonSupporte();
	}

	public void insertValue(int position, WDValue value)
	{
		setItem(position, value);
	}

	public void setItem(int position, WDValue value)
	{
		setElement(position, value);
	}

	public void setElement(int position, WDValue value)
	{
		throw nonSupporte();
	}

	public int remove(WDObjet position)
	{
		return deleteAt(position);
	}

	public int deleteAt(WDObjet position)
	{
		throw nonSupporte();
	}

	public void removeAll()
	{
		clearElements();
	}

	public void clearElements()
	{
		throw nonSupporte();
	}

	public void move(int from, int to)
	{
		moveItem(from, to);
	}

	public void moveItem(int from, int to)
	{
		moveElement(from, to);
	}

	public void moveElement(int from, int to)
	{
		throw nonSupporte();
	}

	public void swap(int first, int second)
	{
		swapItems(first, second);
	}

	public void swapItems(int first, int second)
	{
		throw nonSupporte();
	}

	public void shuffle()
	{
		// These operations have no chain: a subclass overrides each one directly, or a call to it
		// raises the WL error.
		throw nonSupporte();
	}

	public void reverse()
	{
		throw nonSupporte();
	}

	public void sortElements()
	{
		throw nonSupporte();
	}

	public void resetElements()
	{
		throw nonSupporte();
	}

	public void resize(int count, int options)
	{
		throw nonSupporte();
	}

	// Elements

	public Class<?> getElementClass()
	{
		return getEntryClass();
	}

	public Class<?> getEntryClass()
	{
		// Gives WDObjet by default, so the element class says nothing more specific until a
		// subclass narrows it.
		return WDObjet.class;
	}

	public WDObjet createElement()
	{
		return createNewElement();
	}

	public WDObjet createNewElement()
	{
		// No element type by default, so getElementType then reports 0.
		return null;
	}

	/** The WL type code of the elements: that of a new element, 0 when none can be made. */
	public int getElementType()
	{
		WDObjet e = createElement();
		// Creates a throwaway element only to read its WL type code.
		return e != null ? e.getTypeVar() : 0;
	}

	// The collection

	/** A FOR EACH over the elements; the first WDObjet is the loop variable. */
	public IWDParcours createParcours(WDObjet variable, WDObjet fin, WDObjet pas, WDObjet extra, boolean inverse, boolean boucler)
	{
		return createTraversal(variable, fin, pas, extra, inverse, boucler);
	}

	public IWDParcours createTraversal(WDObjet variable, WDObjet fin, WDObjet pas, WDObjet extra, boolean inverse, boolean boucler)
	{
		// A subclass that iterates in another way overrides createTraversal, the last method of
		// this chain.
		return new CollectionTraversal(this, variable, fin, pas, inverse, boucler);
	}

	public boolean isAllocated()
	{
		return isAvailable();
	}

	public boolean isWrapper()
	{
		return false;
	}

	public int getCollectionType()
	{
		return getTypeCode();
	}
}
