/*
 * A contextual style that ignores the drawing context: getCurrentStyle returns the owner's
 * defaultStyle whichever cell or row is drawn, while its border, font and colours go to
 * ContextualStyle.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class SpecialStyle extends ContextualStyle {

	final WDCalendrier owner;

	SpecialStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor fond) {
		super(cadre, font, couleur, fond);
		this.owner = wdCalendrier;
	}

	@Override
	public VisualStyle getCurrentStyle() {
		return this.owner.defaultStyle;
	}
}
