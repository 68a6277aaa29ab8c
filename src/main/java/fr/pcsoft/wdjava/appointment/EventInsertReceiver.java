/*
 * Waits for one broadcast after an insert; if the event with the expected id now exists it hands
 * that id to the task, then always unregisters itself and finishes the task.
 */
package fr.pcsoft.wdjava.appointment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventInsertReceiver extends BroadcastReceiver {
	private final EventInsertTask task;
	long nextId=0;
	EventInsertReceiver(final EventInsertTask task, final long id) {
		this.task = task;
		nextId=id;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			if (WDRendezVous.eventExists(nextId)) {
				task.postResult(nextId);
			}
		} finally {
			task.activity.unregisterReceiver(this);
			task.finish();
		}
	}

}
