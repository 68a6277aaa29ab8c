/*
 * Holds an element's attributes in a small array indexed by number. getAttribute with courant
 * merges the style of the element's current state over these attributes, one attribute at a time,
 * and subclasses choose that style by overriding getCurrentStyle.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * The look of an element: its attributes are 1 the frame (Cadre), 2 the text colour (WdColor),
 * 3 the background colour (WdColor) and 4 the font (FontSetter).
 */
public class VisualStyle
{
	/**
	 * Five slots: the constructor fills 1 to 4 and leaves slot 0 empty.
	 */
	protected final Object[] attributs = new Object[5];

	public VisualStyle(Cadre cadre, Font police, WdColor couleur, WdColor couleurFond)
	{
		attributs[1] = cadre;
		attributs[2] = couleur;
		attributs[3] = couleurFond;
		attributs[4] = police;
	}

	/** The style that applies in the current state of the element: this one by default. */
	public VisualStyle getCurrentStyle()
	{
		return this;
	}

	/**
	 * An attribute (1 to 4), null if none. With courant, the style of the current state gives it
	 * first; this style gives what that one leaves out.
	 */
	public Object getAttribute(int attribut, boolean courant)
	{
		if (courant)
		{
			VisualStyle style = getCurrentStyle();
			// The current style is read with courant false, so the lookup doesn't recurse; a null
			// style or this style itself skips straight to this style's own value.
			if (style != null && style != this)
			{
				Object valeur = style.getAttribute(attribut, false);
				if (valeur != null)
				{
					// For example, a current style with no font set gives null here, and this
					// style's font is returned instead.
					return valeur;
				}
			}
		}
		return attributs[attribut];
	}
}
