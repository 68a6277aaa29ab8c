package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class OutOfMonthCellStyle extends ContextualStyle {

	final WDCalendrier owner;

	OutOfMonthCellStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor arriereplan) {
		super(cadre, font, couleur, arriereplan);
		this.owner = wdCalendrier;
	}

	/**
	 * Check if the cell is part of the current month displayed (or a cell of day of the previous or next month).
	 * <br>And load the display style in case of out-of-month cell.
	 * @return Visual style to apply.
	 */
	@Override
	public VisualStyle getCurrentStyle() {
		if (this.owner.drawnDate != null) {
			if (this.owner.drawnDate.getMonth() != this.owner.getModeleDonnees().getMonth()) {
				return this.owner.otherMonthStyle;
			}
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
