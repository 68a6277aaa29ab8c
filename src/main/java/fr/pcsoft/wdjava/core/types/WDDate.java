/*
 * Stores year, month and day as separate ints, filled from today's calendar, from an AAAAMMJJ
 * string, or by the setters, which check nothing. The text getters zero-pad to 4, 2 and 2 digits,
 * and getString joins them. Names come from DateFormatSymbols for the default locale.
 */
package fr.pcsoft.wdjava.core.types;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL date (Date): year, month and day, whose string is AAAAMMJJ. Day and month names are those
 * of the device's language.
 */
public class WDDate extends WDObjet
{
	private int year, month, day;

	/** Today. */
	public WDDate()
	{
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH) + 1;
		day = today.get(Calendar.DAY_OF_MONTH);
	}

	/** The date of a string AAAAMMJJ; a month outside 1..12 or a day outside 1..31 is refused. */
	public WDDate(String value)
	{
		// Characters 0-3 are the year, 4-5 the month and 6-7 the day; a shorter string or
		// non-digits throw before the range check.
		year = Integer.parseInt(value.substring(0, 4));
		month = Integer.parseInt(value.substring(4, 6));
		day = Integer.parseInt(value.substring(6, 8));
		// The check is by range only, not by the length of the month.
		if (month < 1 || month > 12 || day < 1 || day > 31)
		{
			throw new IllegalArgumentException(value);
		}
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public String getYearText()
	{
		return String.format("%04d", year);
	}

	public String getMonthText()
	{
		return String.format("%02d", month);
	}

	public String getDayText()
	{
		return String.format("%02d", day);
	}

	public String getDayName()
	{
		// getWeekdays is indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7, so no
		// shift is needed.
		return DateFormatSymbols.getInstance().getWeekdays()[getDayOfWeek()];
	}

	public String getShortDayName()
	{
		return DateFormatSymbols.getInstance().getShortWeekdays()[getDayOfWeek()];
	}

	public String getMonthName()
	{
		// The months arrays are 0-based, hence month - 1.
		return DateFormatSymbols.getInstance().getMonths()[month - 1];
	}

	public String getShortMonthName()
	{
		return DateFormatSymbols.getInstance().getShortMonths()[month - 1];
	}

	private int getDayOfWeek()
	{
		Calendar calendar = Calendar.getInstance();
		// clear() resets the time fields; the default lenient calendar rolls an out-of-range day
		// over into the next month.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	@Override
	public String getString()
	{
		return getYearText() + getMonthText() + getDayText();
	}
}
