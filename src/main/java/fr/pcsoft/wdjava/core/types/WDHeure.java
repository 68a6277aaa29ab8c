/*
 * Keeps a WL time as four ints plus an optional AM/PM marker, set field by field or read from a
 * digit string; getString joins the zero-padded texts of the fields into nine digits when each
 * field is in range.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL time (Heure): hour, minute, second and millisecond, whose string is HHMMSSCCC. A time typed
 * on a 12-hour clock keeps its hour as typed and its AM/PM marker; other times have none (null).
 */
public class WDHeure extends WDObjet
{
	private int hour, minute, second, millisecond;
	private String meridiem = null;

	/** Midnight. */
	public WDHeure()
	{
	}

	/** The time of a string HHMMSS. */
	public WDHeure(String value)
	{
		// Reads only the first six chars, so the millisecond stays 0 and the marker stays null; a
		// shorter string throws StringIndexOutOfBoundsException.
		hour = Integer.parseInt(value.substring(0, 2));
		minute = Integer.parseInt(value.substring(2, 4));
		second = Integer.parseInt(value.substring(4, 6));
	}

	public void setHour(int hour)
	{
		this.hour = hour;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setSecond(int second)
	{
		this.second = second;
	}

	public void setMillisecond(int millisecond)
	{
		this.millisecond = millisecond;
	}

	public void setMeridiem(String meridiem)
	{
		this.meridiem = meridiem;
	}

	public String getMeridiem()
	{
		return meridiem;
	}

	public String getHourText()
	{
		return String.format("%02d", hour);
	}

	public String getMinuteText()
	{
		return String.format("%02d", minute);
	}

	public String getSecondText()
	{
		return String.format("%02d", second);
	}

	public String getMillisecondText()
	{
		return String.format("%03d", millisecond);
	}

	@Override
	public String getString()
	{
		// The setters check no range, so a field that is too large only widens its text; hour 9,
		// minute 5, second 3 and millisecond 7 give 090503007.
		return getHourText() + getMinuteText() + getSecondText() + getMillisecondText();
	}
}
