package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class WeekHeaderStyle extends ContextualStyle {

	final WDCalendrier owner;

	WeekHeaderStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor arriereplan) {
		super(cadre, font, couleur, arriereplan);
		this.owner = wdCalendrier;
	}

	/**
	 * Applies the default style regardless of the context.
	 * @return The visual style to be applied.
	 */
	@Override
	public VisualStyle getCurrentStyle() {
		return this.owner.defaultStyle;
	}
}
