/*
 * Holds one calendar event's title, description, dates, time zone, location and all-day flag. It
 * is built either with defaults around the current hour or from a calendar cursor row whose column
 * names come from a static string table. copy gives a shallow clone.
 */
package fr.pcsoft.wdjava.appointment;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.allocation.AllocationHelper;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

import java.util.Date;
import java.util.TimeZone;

class EventData implements Cloneable {
	String title = "";
	String description = "";
	WDDateHeure startDate = null;
	WDDateHeure endDate = null;
	String timeZoneId = "";
	String location = "";
	boolean allDay = false;
	

	// Encoded strings
	private static final String[] encodedStrings = {
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars(""))
	};


	/**
	 * Only a one-char array is changed here, by XOR with 60, before decode runs over it.
	 */
	private static char[] toKeyChars(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 60;
		}
		return chars;
	}

	// XOR with a key that cycles over five values
	private static String decode(final char[] chars) {
		// The key depends on i % 5; for example i = 7 gives 7 % 5 = 2, so that char is XORed with
		// 34.
		for (int i = 0, length = chars.length; length > i; ++i) {
			int key;
			switch ((i % 5)) {
			case 0:
				key = 117;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 60;
			}
			chars[i] ^= key;
		}
		// intern returns the pooled instance, so equal table entries share one String.
		return new String(chars).intern();
	}
	/**
	 * Only the four strings are cleared, and to null rather than to the empty strings the
	 * constructors use; dates and allDay are kept.
	 */
	public void reset() {
		title = null;
		description = null;
		location = null;
		timeZoneId =null;
	}
	
	/**
	 * Start is now with minutes, seconds and millis set to zero, so 14:37:12 becomes 14:00:00, and
	 * end is one hour later (15:00:00).
	 */
	EventData() {
		startDate=(WDDateHeure)AllocationHelper.allocate(AllocationHelper.TYPE_DATEHEURE,TimeUtils.now());
		startDate.setMinute(0);
		startDate.setSeconde(0);
		startDate.setMilliSeconde(0);
		endDate=(WDDateHeure)startDate.getClone();
		endDate.addHours(1);
		timeZoneId = TimeZone.getDefault().getID();
	}

	/**
	 * Null text columns become empty strings and a missing zone falls back to the device default;
	 * isAllDay picks which pair of columns gives the start and end millis.
	 */
	EventData(final Cursor cursor, final boolean isAllDay) {
		title = CursorUtils.getStringColumn(cursor,encodedStrings[5]);
		if(title==null) {
			title="";
		}
		description = CursorUtils.getStringColumn(cursor,encodedStrings[1]);
		if(description==null) {
			description="";
		}
		timeZoneId = CursorUtils.getStringColumn(cursor,encodedStrings[4]);
		if(timeZoneId==null) {
			timeZoneId = TimeZone.getDefault().getID();
		}
		// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad stored ID
		// shifts the dates instead of failing.
		final TimeZone tz = TimeZone.getTimeZone(timeZoneId);
		
		location = CursorUtils.getStringColumn(cursor,encodedStrings[2]);
		if(location==null) {
			location="";
		}
		
		allDay = CursorUtils.getBooleanColumn(cursor,encodedStrings[8]);
		
		long millis=CursorUtils.getLongColumn(cursor,isAllDay?encodedStrings[3]:encodedStrings[0]);
		startDate = (WDDateHeure)AllocationHelper.allocate(AllocationHelper.TYPE_DATEHEURE,ConversionUtils.fromDate(new Date(millis),tz));

		millis=CursorUtils.getLongColumn(cursor,isAllDay?encodedStrings[7]:encodedStrings[6]);
		endDate = (WDDateHeure)AllocationHelper.allocate(AllocationHelper.TYPE_DATEHEURE,ConversionUtils.fromDate(new Date(millis),tz));
	}

	/**
	 * Object.clone is shallow, so the copy and the original share the same startDate and endDate
	 * objects.
	 */
	public EventData copy() {
		try {
			return (EventData) super.clone();
		} catch (final CloneNotSupportedException ignore) {
			// never happen
		}
		return null;
	}
}
