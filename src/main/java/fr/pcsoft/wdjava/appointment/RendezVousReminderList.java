/*
 * Reminder list of one appointment, read through a cursor over the calendar reminders table
 * filtered by the owner's event id. Each row becomes a WDRappelRDV. copy builds a list for another
 * owner from clones of the loaded items. The projection and selection strings come from a static
 * table.
 */
package fr.pcsoft.wdjava.appointment;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.poo.collection.CursorCollection;

import java.util.ArrayList;

public class RendezVousReminderList extends CursorCollection<WDRendezVous,WDRappelRDV> {
	// Encoded strings
	private static final String[] encodedKeys = {
		decode(toCharArrayPadded("")),
		decode(toCharArrayPadded("")),
		decode(toCharArrayPadded("")),
		decode(toCharArrayPadded(""))
	};

	private static char[] toCharArrayPadded(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 107;
		}
		return chars;
	}

	// XOR with a key that cycles over five values
	private static String decode(final char[] chars) {
		for (int i = 0, length = chars.length; length > i; ++i) {
			int key;
			switch ((i % 5)) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 86;
				break;
			default:
				key = 107;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	@Override
	public int getTypeCode() {
		return 111;
	}
	
	/**
	 * When items is null, nothing is copied and res keeps whatever its constructor set; otherwise
	 * each entry is cloned into a list sized to match.
	 */
	public RendezVousReminderList copy(final WDRendezVous owner) {
		final RendezVousReminderList res=new RendezVousReminderList(owner);
		if(null!=items) {
			res.items=new ArrayList<WDRappelRDV>(items.size());
			for(WDRappelRDV e:items) {
				res.items.add((WDRappelRDV)e.getClone());
			}
		}
		return res;
	}

	public RendezVousReminderList(final WDRendezVous owner) {
		super(owner);
	}

	@Override
	public Class<WDRappelRDV> getEntryClass() {
		return WDRappelRDV.class;
	}

	@Override
	protected Cursor buildCursor(final WDRendezVous owner) {
		// Only positive ids are queried; an event id of 0 or less yields a null cursor and no
		// query.
		final long eventID=owner.getEventId();
		// Three columns are projected, and the one selection placeholder is bound to the event id
		// as a string; the null sort order leaves the provider's default order.
		return eventID>0 ? AppContext.getInstance().getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
				new String[] {encodedKeys[0],encodedKeys[2],encodedKeys[3]},
				encodedKeys[1],
				new String[]{String.valueOf(eventID)},
				null
				) : null;
	}
	@Override
	public WDObjet createNewElement() {
		// Blank element, not linked to any cursor row.
		return new WDRappelRDV();
	}
	@Override
	protected WDRappelRDV createEntry(final Cursor cursor) {
		// Builds one entry from the cursor's current row.
		return new WDRappelRDV(cursor);
	}
}
