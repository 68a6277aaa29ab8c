/*
 * Base of controls that show rows. It holds the loaded rows in a list that its LazyAdapter reads,
 * and keeps a separate announced total so the item count can exceed what is loaded yet. Subclasses
 * supply the view and report which rows are on screen.
 */
package fr.pcsoft.wdjava.ui.champs;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.ui.lazyload.LazyAdapter;

/**
 * A control that shows rows: it holds them (its model) for its adapter, and knows how many rows
 * it will hold once loaded (getItemCount).
 */
public abstract class BaseListControl extends WDChamp
{
	private final List<Object> elements = new ArrayList<Object>();
	private final LazyAdapter adapter = new LazyAdapter(this);
	/**
	 * Total announced by the loader; 0 until setNbTotal is called.
	 */
	private int nbTotal = 0;

	public LazyAdapter getAdapter()
	{
		return adapter;
	}

	public int getModelItemCount()
	{
		return elements.size();
	}

	public Object getItemAt(int index)
	{
		return elements.get(index);
	}

	public void ajouterElement(Object element)
	{
		elements.add(element);
	}

	/** Removes the rows from the given one (from 0). */
	public void viderElements(int premier)
	{
		// Keeps rows 0 to premier - 1: with 5 rows, viderElements(2) leaves two; a value above the
		// size throws.
		elements.subList(premier, elements.size()).clear();
	}

	public int getItemCount()
	{
		// With 100 announced and 20 loaded this gives 100; if more rows are loaded than announced,
		// the loaded count wins.
		return Math.max(nbTotal, elements.size());
	}

	public void setNbTotal(int nbTotal)
	{
		this.nbTotal = nbTotal;
	}

	public String getName()
	{
		return nom;
	}

	public void notifyDataSetChanged()
	{
		adapter.notifyDataSetChanged();
	}

	public void invalidateDrawCache()
	{
		// Before the view exists there is nothing to redraw.
		if (vue != null)
		{
			vue.invalidate();
		}
	}

	/** Runs when the selected row changes; a list without WL code for it does nothing. */
	public void onValueChanged()
	{
	}

	public abstract int getPremiereLigneAffichee();

	public abstract int getNbLignesAffichees();
}
