/*
 * Leaves the choice of the state-dependent style to subclasses; with courant set,
 * VisualStyle.getAttribute reads from that style first and falls back on this one's attributes.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * A style that chooses, from the state of its element, the style that applies (getCurrentStyle).
 */
public abstract class ContextualStyle extends VisualStyle
{
	public ContextualStyle(Cadre cadre, Font police, WdColor couleur, WdColor couleurFond)
	{
		super(cadre, police, couleur, couleurFond);
	}

	/**
	 * Redeclared abstract so that each subclass must replace VisualStyle's default, which returns
	 * this.
	 */
	@Override
	public abstract VisualStyle getCurrentStyle();
}
