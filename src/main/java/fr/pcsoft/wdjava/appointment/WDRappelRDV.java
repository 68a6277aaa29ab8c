/*
 * Wraps one reminder of a calendar event: either a row read from the Reminders provider, or a new
 * reminder not yet stored. Its values go to the provider through getValues, and it can be deleted
 * through newRemoveOperation using its row id.
 */
package fr.pcsoft.wdjava.appointment;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract.Reminders;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.collection.CollectionEntry;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

/**
 * A reminder of an appointment (WL type RappelRDV): a row of CalendarContract.Reminders, or a new one.
 */
public class WDRappelRDV extends CollectionEntry {
	/**
	 * -1 marks a reminder that has no provider row yet.
	 */
	private long id = -1;
	int minutes = 0;
	int method = Reminders.METHOD_DEFAULT;

	public WDRappelRDV() {
	}

	/**
	 * Reads the id, the minutes and the method from the cursor's current row, so the cursor must
	 * already be positioned on a Reminders row.
	 */
	WDRappelRDV(Cursor cursor) {
		id = CursorUtils.getLongColumn(cursor, Reminders._ID);
		minutes = CursorUtils.getIntColumn(cursor, Reminders.MINUTES);
		method = CursorUtils.getIntColumn(cursor, Reminders.METHOD);
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public ContentProviderOperation.Builder newRemoveOperation() {
		// Builds a delete on the reminder's own row URI, so it only targets an existing row when
		// id was read from the provider.
		return ContentProviderOperation.newDelete(ContentUris.withAppendedId(Reminders.CONTENT_URI, id));
	}

	/** Assignment of a reminder (the variable of a FOR EACH receives each element so). */
	@Override
	public void setValeur(WDObjet valeur) {
		WDRappelRDV rappel = valeur.checkType(WDRappelRDV.class);
		if (rappel == null) {
			erreurValeur();
		}
		// Copies all three fields, including the id, so the target then stands for the same
		// provider row as the source.
		id = rappel.id;
		minutes = rappel.minutes;
		method = rappel.method;
	}

	ContentValues getValues(long eventId) {
		ContentValues values = new ContentValues();
		values.put(Reminders.MINUTES, minutes);
		values.put(Reminders.METHOD, method);
		// A negative event id leaves EVENT_ID out of the values, for an event whose id is not yet
		// known.
		if (eventId >= 0) {
			values.put(Reminders.EVENT_ID, eventId);
		}
		return values;
	}
}
