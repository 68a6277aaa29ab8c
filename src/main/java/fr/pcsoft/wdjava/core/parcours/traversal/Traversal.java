/*
 * Drives a FOR EACH loop: each suivant() moves a position up from -1, asks the subclass for
 * getCount() and getItem(), and copies the item into the loop variable with setValeur. When
 * inverse is set, position p maps to index count - 1 - p. release() drops both references to the
 * loop variable.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/**
 * Base of the FOR EACH loops. Before the first element, initialize() runs; it calls
 * prepareVariable(), which calls validateType(): a subclass checks its loop variable in any of
 * these three hooks. The loop variable is in both fields variable and element.
 */
public abstract class Traversal implements IWDParcours
{
	protected WDObjet variable;
	protected WDObjet element;
	private final boolean inverse;
	private int position = -1;

	/**
	 * @param variable the loop variable, which receives each element (may be null)
	 * @param inverse the elements are browsed from the last one
	 */
	protected Traversal(WDObjet variable, WDObjet fin, WDObjet pas, WDObjet extra, boolean inverse, boolean boucler)
	{
		this.variable = variable;
		this.element = variable;
		this.inverse = inverse;
	}

	@Override
	public boolean suivant()
	{
		// The hooks run only before the first element, and only when there is a loop variable.
		if (position < 0 && variable != null)
		{
			initialize();
		}
		// The count is read at every step, so a source that shrinks ends the loop early.
		int count = getCount();
		if (++position >= count)
		{
			return false;
		}
		// Example: with count 3 and inverse set, positions 0, 1 and 2 read indexes 2, 1 and 0.
		WDObjet item = getItem(inverse ? count - 1 - position : position);
		if (variable != null)
		{
			variable.setValeur(item);
		}
		return true;
	}

	protected void initialize()
	{
		prepareVariable();
	}

	protected void prepareVariable()
	{
		validateType();
	}

	protected void validateType()
	{
	}

	@Override
	public void release()
	{
		variable = null;
		element = null;
	}
}
