/*
 * Element style that keeps the calendar day it was made for.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.style.ElementStyle;

/**
 * The style that the WL code gives to one day of the calendar, attribute by attribute.
 */
class DayCellStyle extends ElementStyle
{
	final DayCellElement day;

	DayCellStyle(DayCellElement day)
	{
		this.day = day;
	}
}
