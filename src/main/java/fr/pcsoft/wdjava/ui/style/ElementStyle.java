/*
 * Begins with every attribute null and receives them one at a time.
 */
package fr.pcsoft.wdjava.ui.style;

/**
 * The style of one element that the WL code changes attribute by attribute.
 */
public class ElementStyle extends VisualStyle
{
	public ElementStyle()
	{
		super(null, null, null, null);
	}

	public void setAttribute(int attribut, Object valeur)
	{
		// The index must be 0 to 4, or the array throws; the value's type is not checked.
		attributs[attribut] = valeur;
	}
}
