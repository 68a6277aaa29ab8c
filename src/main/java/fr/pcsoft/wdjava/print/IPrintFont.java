/*
 * Declares what printing needs of a font: its color, its order and its release.
 */
package fr.pcsoft.wdjava.print;

import fr.pcsoft.wdjava.ui.color.WdColor;

/**
 * Police d'impression, avec sa couleur et son ordre.
 */
public interface IPrintFont
{
	void release();

	void setColor(WdColor color);

	WdColor getColor();

	int getOrder();

	void setOrder(int order);
}
