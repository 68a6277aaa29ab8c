package fr.pcsoft.wdjava.core.utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import fr.pcsoft.wdjava.core.ConversionUtils;

/**
 * Date helpers. WL counts months from 1 (January) and days of the week from 1 (Monday) to 7.
 */
public final class TimeUtils
{
	private TimeUtils()
	{
	}

	/** The current date and time in the WL form (see ConversionUtils.fromDate). */
	public static String now()
	{
		return ConversionUtils.fromDate(new Date());
	}

	public static TimeZone fromId(String id)
	{
		return TimeZone.getTimeZone(id);
	}

	/** The Calendar month (0-11) of a WL month (1-12). */
	public static int toCalendarMonth(int month)
	{
		return month - 1;
	}

	/** The WL day of the week (1 = Monday) of a Calendar one (1 = Sunday). */
	public static int fromCalendarDayOfWeek(int calendarDay)
	{
		return (calendarDay + 5) % 7 + 1;
	}

	public static String getDayName(int day)
	{
		return DateFormatSymbols.getInstance().getWeekdays()[toCalendarDayOfWeek(day)];
	}

	public static String getShortDayName(int day, boolean withDot)
	{
		String name = DateFormatSymbols.getInstance().getShortWeekdays()[toCalendarDayOfWeek(day)];
		return withDot || !name.endsWith(".") ? name : name.substring(0, name.length() - 1);
	}

	public static String getDayInitial(int day)
	{
		String name = getDayName(day);
		return name.isEmpty() ? name : name.substring(0, 1);
	}

	private static int toCalendarDayOfWeek(int day)
	{
		return day % 7 + Calendar.SUNDAY;
	}
}
