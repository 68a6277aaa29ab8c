/*
 * Background task that fills an insert intent from an appointment's title, event data and
 * reminders, starts it for a result, then registers an EventInsertReceiver that checks whether the
 * event was created.
 */
package fr.pcsoft.wdjava.appointment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.core.utils.StringUtils;

class EventInsertTask extends BackgroundTask {
	Activity activity = null;

	WDRendezVous rendezVous = null; 
	
	EventInsertTask(final WDRendezVous rdv, final Activity activity) {
		rendezVous = rdv;
		this.activity = activity;
	}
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
		decode(toKeyChars("")),
		decode(toKeyChars(""))
	};

	private static char[] toKeyChars(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 45;
		}
		return chars;
	}

	// XOR with a key that cycles over five values
	private static String decode(final char[] chars) {
		for (int i = 0, length = chars.length; length > i; ++i) {
			int key;
			switch ((i % 5)) {
			case 0:
				key = '3';
				break;
			case 1:
				key = '\f';
				break;
			case 2:
				key = 30;
				break;
			case 3:
				key = 17;
				break;
			default:
				key = '-';
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	@Override
	protected void onExecute() {
		// The action string and the extra keys all come from the static table; the data URI
		// targets calendar events.
		final Intent eventIntent=new Intent(encodedStrings[3])
			.setData(CalendarContract.Events.CONTENT_URI);

		if(rendezVous.title != null) {
			eventIntent.putExtra(encodedStrings[5],rendezVous.title);
		}

		// When eventData is set, its startDate and endDate must be non-null or the millis lookup
		// throws.
		if(rendezVous.eventData != null) {
			eventIntent
				.putExtra(encodedStrings[0],rendezVous.eventData.startDate.getTimeInMillis())
				.putExtra(encodedStrings[4],rendezVous.eventData.endDate.getTimeInMillis())
				.putExtra(encodedStrings[1],rendezVous.eventData.description)
				.putExtra(encodedStrings[8],rendezVous.eventData.location);
		}


		// Every reminder is put under the same extra key, so a later non-empty value replaces an
		// earlier one and only the last survives.
		if(false == StringUtils.isEmpty(rendezVous.reminderText)) {
			ContentValues[] rappels = rendezVous.getReminderValues(-1L);
			if(rappels != null && rappels.length > 0) {
				String sRappel;
				for(int i=0;i<rappels.length;i++) {
					// The first key is tried first; the second key is used only when the first
					// gives an empty value.
					sRappel = rappels[i].getAsString(encodedStrings[7]);
					if(StringUtils.isEmpty(sRappel)) {
						sRappel = rappels[i].getAsString(encodedStrings[2]);
					}
					if(!StringUtils.isEmpty(sRappel)) {
						eventIntent.putExtra(encodedStrings[9],sRappel);
					}
				}
			}
		}
		
		// The id is read before the activity starts, so the receiver can later test whether an
		// event with exactly this id exists.
		final long id = WDRendezVous.getNextEventId();
		final BroadcastReceiver receiver = new EventInsertReceiver(this, id);

		activity.startActivityForResult(eventIntent,4106);
		// The task is not finished here; EventInsertReceiver unregisters this receiver and calls
		// finish once its broadcast arrives.
		activity.registerReceiver(receiver,new IntentFilter(encodedStrings[6]));
	}

	// Lets the receiver hand the new event id to the task
	void postResult(final Object result) {
		setResult(result);
	}
}
