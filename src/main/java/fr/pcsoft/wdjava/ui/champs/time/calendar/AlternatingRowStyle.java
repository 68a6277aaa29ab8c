package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class AlternatingRowStyle extends ContextualStyle {

	final WDCalendrier owner;

	AlternatingRowStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor arriereplan) {
		super(cadre, font, couleur, arriereplan);
		this.owner = wdCalendrier;
	}

	/**
	 * Get the visual style for a cell, depending on whether its row is even or odd.
	 * @return The visual style to be applied.
	 */
	@Override
	public VisualStyle getCurrentStyle() {
		if (this.owner.drawnRow % 2 == 0) {
			return this.owner.evenRowStyle;
		}
		return this.owner.oddRowStyle;
	}
}
