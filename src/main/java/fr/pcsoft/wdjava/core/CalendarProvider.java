/*
 * Supplies the Gregorian calendars that date code works on, each set to the current time in the
 * device's time zone.
 */
package fr.pcsoft.wdjava.core;

import java.util.GregorianCalendar;

/**
 * Gives the calendars that date computations work on.
 */
public final class CalendarProvider
{
	private CalendarProvider()
	{
	}

	/** A Gregorian calendar at the current time, in the device's time zone. */
	public static GregorianCalendar newCalendar()
	{
		return new GregorianCalendar();
	}
}
