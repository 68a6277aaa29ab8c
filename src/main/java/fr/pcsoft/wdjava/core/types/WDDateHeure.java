/*
 * Holds a WL date-time in a Calendar of the default time zone. The constructor fills it from a
 * digit string, the getters read its fields, the setters and addHours change it in place, and
 * getString writes it back as 17 digits.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.util.Calendar;

/**
 * A WL date-time (DateHeure), kept in the default time zone. Its string is the WL form
 * AAAAMMJJHHMMSSCCC.
 */
public class WDDateHeure extends WDObjet
{
	private Calendar calendrier;

	/** The date-time of a WL string (AAAAMMJJ, then HHMMSS and CCC when given), in the default time zone. */
	public WDDateHeure(String valeur)
	{
		// Pads with zeros, then cuts to 17 chars, so an 8-digit date gets time 000000 and
		// millisecond 000; a non-digit throws NumberFormatException.
		String s = (valeur.trim() + "00000000000000000").substring(0, 17);
		calendrier = Calendar.getInstance();
		calendrier.clear();
		// Calendar counts months from 0, hence the minus 1 here and the plus 1 in getMonth.
		calendrier.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1,
			Integer.parseInt(s.substring(6, 8)), Integer.parseInt(s.substring(8, 10)), Integer.parseInt(s.substring(10, 12)),
			Integer.parseInt(s.substring(12, 14)));
		calendrier.set(Calendar.MILLISECOND, Integer.parseInt(s.substring(14, 17)));
	}

	public int getYear()
	{
		return calendrier.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		return calendrier.get(Calendar.MONTH) + 1;
	}

	public int getDay()
	{
		return calendrier.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		return calendrier.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return calendrier.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return calendrier.get(Calendar.SECOND);
	}

	public long getTimeInMillis()
	{
		return calendrier.getTimeInMillis();
	}

	public void setMinute(int minute)
	{
		calendrier.set(Calendar.MINUTE, minute);
	}

	public void setSeconde(int seconde)
	{
		calendrier.set(Calendar.SECOND, seconde);
	}

	public void setMilliSeconde(int milliSeconde)
	{
		calendrier.set(Calendar.MILLISECOND, milliSeconde);
	}

	public void addHours(int heures)
	{
		// Calendar.add carries over into the day, month and year: adding 25 hours to hour 23 gives
		// hour 0 two days later.
		calendrier.add(Calendar.HOUR_OF_DAY, heures);
	}

	@Override
	public String getString()
	{
		return String.format("%04d%02d%02d%02d%02d%02d%03d", getYear(), getMonth(), getDay(), getHour(), getMinute(),
			getSecond(), calendrier.get(Calendar.MILLISECOND));
	}

	@Override
	public WDObjet getClone()
	{
		WDDateHeure copie = (WDDateHeure) super.getClone();
		// Gives the copy its own Calendar, so changing one doesn't change the other.
		copie.calendrier = (Calendar) calendrier.clone();
		return copie;
	}
}
