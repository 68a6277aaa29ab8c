package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.style.ContextualStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

class TodayCellStyle extends ContextualStyle {

	final WDCalendrier owner;

	TodayCellStyle(WDCalendrier wdCalendrier, Cadre cadre, Font font, WdColor couleur, WdColor arriereplan) {
		super(cadre, font, couleur, arriereplan);
		this.owner = wdCalendrier;
	}

	/**
	 * Returns the style set for the current cell's date, or the today style if the cell is today.
	 * <br>Otherwise, returns the style matching the state of the date or the row.
	 * @return Visual style to apply.
	 */
	@Override
	public VisualStyle getCurrentStyle() {
		if (this.owner.drawnDate != null) {
			VisualStyle style;
			if (this.owner.dayStyles != null) {
				style = (VisualStyle) this.owner.dayStyles.get(this.owner.drawnDate);
				if (style != null) {
					return style;
				}
			}
			if (this.owner.drawnDate.isSameDay(SimpleDate.today())) {
				return this.owner.todayStyle;
			}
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
