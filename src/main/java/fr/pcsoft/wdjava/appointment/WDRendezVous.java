/*
 * Models one appointment of the device calendar. It is built empty, or from an Events or Instances
 * cursor row through fromCursor. Its title and event data are copied from that row, and its
 * reminders are loaded lazily as a RendezVousReminderList bound to it. getReminderValues turns
 * those reminders into provider values for a given event id. Static helpers query the Events
 * provider to test whether an id exists and to find the highest id.
 */
package fr.pcsoft.wdjava.appointment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.poo.collection.OperationsBase;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

/**
 * An appointment of the device's calendar (WL type RendezVous): its data, its reminders, and the
 * provider operations that wait to be applied.
 */
public class WDRendezVous extends OperationsBase {
	/** Told when a property of the appointment changes. */
	public interface PropertyListener {
		void onPropertyChanged(WDRendezVous rendezVous, EWDPropriete propriete, boolean fromWLangage);
	}

	/**
	 * -1 until the appointment is tied to a provider event.
	 */
	private long eventId = -1;
	String title = "";
	EventData eventData = new EventData();
	String reminderText = "";
	PropertyListener propertyListener = null;
	/**
	 * Null until getReminders first asks for it; reset puts it back to null so the list is built
	 * again.
	 */
	private RendezVousReminderList reminders = null;

	public WDRendezVous() {
	}

	/** The appointment of an Instances or Events row. */
	public static WDObjet fromCursor(long id, Cursor cursor) {
		WDRendezVous rdv = new WDRendezVous();
		rdv.eventId = id;
		// The event data is parsed from the cursor, and the title is taken from it so that both
		// fields agree.
		rdv.eventData = new EventData(cursor, false);
		rdv.title = rdv.eventData.title;
		return rdv;
	}

	static boolean eventExists(long id) {
		Cursor cursor = AppContext.getInstance().getContentResolver().query(
			ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id),
			new String[] { CalendarContract.Events._ID }, null, null, null);
		// The cursor is closed in the finally block even when getCount throws; a null cursor
		// counts as no event.
		try {
			return cursor != null && cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}

	/** The id that the provider gives to the next event: one more than the highest. */
	static long getNextEventId() {
		Cursor cursor = AppContext.getInstance().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
			new String[] { CalendarContract.Events._ID }, null, null, CalendarContract.Events._ID + " DESC");
		try {
			// The query sorts ids in descending order, so the first row holds the highest id: a
			// highest id of 41 gives 42, and an empty table gives 1.
			return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) + 1 : 1;
		} finally {
			CursorUtils.close(cursor);
		}
	}

	public long getEventId() {
		return eventId;
	}

	/** The reminders of the appointment, read from the provider the first time. */
	public RendezVousReminderList getReminders() {
		if (reminders == null) {
			reminders = new RendezVousReminderList(this);
		}
		return reminders;
	}

	/** The values of the reminders, for the event of that id (none if below 0). */
	ContentValues[] getReminderValues(long id) {
		RendezVousReminderList list = getReminders();
		// The list count is narrowed to int to size the array, one ContentValues per reminder in
		// list order.
		ContentValues[] values = new ContentValues[(int) list.getCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((WDRappelRDV) list.getItem(i)).getValues(id);
		}
		return values;
	}

	@Override
	protected void reset() {
		eventId = -1;
		title = "";
		reminderText = "";
		eventData = new EventData();
		reminders = null;
		// The pending provider operations are dropped too, so an appointment that is reset applies
		// nothing it had queued.
		clearPending();
	}

	@Override
	public WDObjet getClone() {
		WDRendezVous copy = (WDRendezVous) super.getClone();
		// The clone gets its own event data and its own reminder list, built for the clone, so
		// editing one appointment leaves the other unchanged; a list that was never loaded stays
		// unloaded in the copy.
		copy.eventData = eventData.copy();
		copy.reminders = reminders == null ? null : reminders.copy(copy);
		return copy;
	}
}
