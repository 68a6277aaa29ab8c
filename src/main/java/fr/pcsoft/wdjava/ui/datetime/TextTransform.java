/*
 * Formats the instant WDDateHeure reads from the value, in a short date, time or date-time style
 * chosen by the value's length.
 */
package fr.pcsoft.wdjava.ui.datetime;

import java.text.DateFormat;
import java.util.Date;

import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Shows a date and/or time in the device's own format, for an entry that takes no mask of the
 * project's languages: the value is the date's string (AAAAMMJJ), the time's (HHMMSSCCC), or both.
 */
class TextTransform
{
	public String apply(String value)
	{
		if (value.length() == 0)
		{
			return value;
		}
		// Length 8 means a date only, 9 a time only, and any other length both; a time alone gets
		// 19700101 put in front so WDDateHeure has a date.
		boolean time = value.length() != 8;
		boolean date = value.length() != 9;
		DateFormat format = !time ? DateFormat.getDateInstance(DateFormat.SHORT)
			: !date ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		return format.format(new Date(new WDDateHeure(date ? value : "19700101" + value).getTimeInMillis()));
	}
}
