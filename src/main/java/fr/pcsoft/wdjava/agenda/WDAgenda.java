/*
 * Wraps the row id of a device calendar. An instance made directly keeps -1 and counts as invalid
 * until fromCursor sets the id.
 */
package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

/**
 * A calendar of the device (WL type Agenda), read from a row of CalendarContract.Calendars.
 */
public class WDAgenda extends WDObjet {
	private long id = -1;

	public WDAgenda() {
	}

	public static WDObjet fromCursor(Cursor cursor) {
		WDAgenda agenda = new WDAgenda();
		// Reads the _ID column of the row the cursor stands on, so the cursor must already be
		// positioned on a row.
		agenda.id = CursorUtils.getLongColumn(cursor, CalendarContract.Calendars._ID);
		return agenda;
	}

	/** True once the calendar is one of the device's. */
	public boolean isValid() {
		return id >= 0;
	}

	public long getId() {
		return id;
	}
}
