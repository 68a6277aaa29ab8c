/*
 * Snapshots year, month, day and weekday from a GregorianCalendar, and orders days by a single
 * number built from year, month and day. It also carries a selection flag that plays no part in
 * comparison or equality.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A day of the calendar (year, month from 1, day). The calendar that draws it marks it selected.
 */
public class SimpleDate implements Comparable<SimpleDate>
{
	private final int year;
	private final int month;
	private final int day;
	private final int dayOfWeek;
	private boolean selected = false;

	public SimpleDate(GregorianCalendar calendar)
	{
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.DAY_OF_WEEK, kept only for isWeekEnd, which counts Saturday and Sunday whatever
		// the locale's week.
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static SimpleDate today()
	{
		return new SimpleDate(new GregorianCalendar());
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}

	public boolean isAfter(SimpleDate other)
	{
		return compareTo(other) > 0;
	}

	public boolean isSameDay(SimpleDate other)
	{
		return other != null && compareTo(other) == 0;
	}

	/** Whether the day is before min or after max (a null bound doesn't limit). */
	public boolean isOutOfRange(SimpleDate min, SimpleDate max)
	{
		// The bounds count as in range: a day equal to min or to max is not out of range.
		return (min != null && min.isAfter(this)) || (max != null && isAfter(max));
	}

	public boolean isWeekEnd()
	{
		return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
	}

	/** Public holidays: this runtime has no list of them. */
	public boolean isHoliday()
	{
		return false;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	@Override
	public int compareTo(SimpleDate other)
	{
		// month * 100 + day stays below 10000, so the number orders by year, then month, then day;
		// comparing to null throws NullPointerException.
		return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof SimpleDate && compareTo((SimpleDate) other) == 0;
	}

	@Override
	public int hashCode()
	{
		// Uses the same number as compareTo, so equal days hash alike.
		return year * 10000 + month * 100 + day;
	}
}
