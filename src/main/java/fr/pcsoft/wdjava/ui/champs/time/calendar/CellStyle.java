package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class CellStyle extends ContextualStyle {

	final WDCalendrier owner;

	CellStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor arriereplan) {
		super(cadre, font, couleur, arriereplan);
		this.owner = wdCalendrier;
	}

	/**
	 * Returns the style matching the state of the drawn date, if any.
	 * <br>Otherwise, returns the style of the row (even or odd).
	 * @return visual style to apply.
	 */
	@Override
	public VisualStyle getCurrentStyle() {
		if (this.owner.drawnDate != null) {
			if (this.owner.drawnDate.isOutOfRange(this.owner.minDate, this.owner.maxDate)) {
				return this.owner.outOfRangeStyle;
			}
			if (this.owner.drawnDate.isSelected()) {
				return this.owner.selectedStyle;
			}
			if (this.owner.drawnDate.isWeekEnd()) {
				return this.owner.weekEndStyle;
			}
			if (this.owner.drawnDate.isHoliday()) {
				return this.owner.holidayStyle;
			}
		}
		if (this.owner.drawnRow % 2 == 0) {
			return this.owner.evenRowStyle;
		}
		return this.owner.oddRowStyle;
	}
}
