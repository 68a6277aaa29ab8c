/*
 * Tests the appointment classes over a provider seeded with one event row and two alert reminders
 * of 10 and 30 minutes. They cover the allocators and the insert task, which opens the calendar
 * screen and then waits for a broadcast to learn the new event id. They also cover the reminder
 * list of a WDRendezVous loaded from a cursor, with the provider operations that its edits queue.
 * Last come the default times of EventData and the change notice of DateChangeNotifier. row()
 * builds the one-row cursor from which fromCursor loads event 5.
 */
package fr.pcsoft.wdjava.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import fr.pcsoft.wdjava.agenda.WDAgenda;
import fr.pcsoft.wdjava.agenda.WDAgendaAllocator;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
	@Before
	public void setUp() {
		CalendarProviderStandIn.install();
		CalendarProviderStandIn.table("events", new String[] { Events._ID }, new Object[] { 40L });
		// Reminder ids 11 and 12 are the ones the deletion test expects to find in the queued
		// operation's URI.
		CalendarProviderStandIn.table("reminders", new String[] { Reminders._ID, Reminders.MINUTES, Reminders.METHOD },
			new Object[] { 11L, 10, Reminders.METHOD_ALERT }, new Object[] { 12L, 30, Reminders.METHOD_ALERT });
	}

	@Test
	public void allocatorsCreateTheirObjects() {
		// Each allocator must return a new instance of the type it serves.
		assertTrue(new WDAgendaAllocator().creerInstance() instanceof WDAgenda);
		assertTrue(new RepetitionFactory().create() instanceof WDRepetition);
		assertTrue(new RendezVousElementType().creerInstance() instanceof WDRendezVous);
	}

	@Test
	public void insertTaskOpensTheCalendarScreenAndGivesTheNewId() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EventInsertTask task = new EventInsertTask(new WDRendezVous(), activity);
		// runAndWait starts the calendar screen for a result; the task's result only comes later,
		// from the broadcast.
		task.runAndWait();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The request code and the events URI identify the insert screen that the task started.
		assertEquals(4106, started.requestCode);
		assertEquals(Events.CONTENT_URI, started.intent.getData());

		// The calendar screen saves the event, then the result is broadcast (its action is a hidden string).
		CalendarProviderStandIn.addRow("events", 41L);
		Application app = RuntimeEnvironment.getApplication();
		// The task's receiver is the only one registered, so its filter supplies the action to
		// send.
		String action = shadowOf(app).getRegisteredReceivers().get(0).intentFilter.getAction(0);
		activity.sendBroadcast(new Intent(action));
		// Idling the main looper delivers the pending broadcast to the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(41L, task.getResult());
		// Once the result has arrived, the receiver must have unregistered itself.
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void remindersAreAWLCollectionWithPendingOperations() {
		MatrixCursor row = row();
		// fromCursor reads event id 5 from the current row and loads the two seeded reminders.
		WDRendezVous rdv = (WDRendezVous) WDRendezVous.fromCursor(5, row);
		// The cursor is closed at once, so the reminders must already be loaded by now.
		row.close();
		RendezVousReminderList reminders = rdv.getReminders();
		assertEquals(2, reminders.getCount());
		// Inserting at index 0 puts the new, unsaved reminder first, giving three items.
		reminders.addItem(new WDRappelRDV(), 0);
		reminders.moveItem(3, 1);
		// After the move the unsaved reminder must still be first, with id -1.
		assertEquals(-1, ((WDRappelRDV) reminders.getItem(0)).getId());
		// deleteAt takes a WL index counted from 1, so 2 removes the saved reminder 11 and queues
		// one provider delete for it.
		reminders.deleteAt(new WDEntier4(2));
		assertEquals(1, rdv.getOperations().size());
		assertTrue(rdv.getOperations().get(0).getUri().toString().endsWith("/reminders/11"));

		WDRappelRDV variable = new WDRappelRDV();
		// The traversal copies each reminder into the loop variable in turn, so reading
		// variable.minutes gives the list order.
		IWDParcours forEach = reminders.createTraversal(variable, null, null, null, false, false);
		List<Integer> minutes = new ArrayList<>();
		while (forEach.suivant()) {
			minutes.add(variable.minutes);
		}
		// The new reminder has 0 minutes and the remaining saved one has 30.
		assertEquals(List.of(0, 30), minutes);

		// Given -1 as the event id, no EVENT_ID is put in the values; values[1] is the 30-minute
		// reminder.
		ContentValues[] values = rdv.getReminderValues(-1L);
		assertEquals(Integer.valueOf(30), values[1].getAsInteger(Reminders.MINUTES));
		assertFalse(values[1].containsKey(Reminders.EVENT_ID));
		try {
			// Index 0 is below the first WL index, so deleteAt throws.
			reminders.deleteAt(new WDEntier4(0));
			fail();
		} catch (WDException e) {
			// no element 0
		}
		// An appointment never read from the provider starts with an empty list.
		assertEquals(0, new WDRendezVous().getReminders().getCount());
	}

	@Test
	public void anEmptyReminderListReversesAndShuffles() {
		RendezVousReminderList loaded = ((WDRendezVous) WDRendezVous.fromCursor(5, row())).getReminders();
		loaded.removeAll();
		// Both a loaded list emptied by removeAll and a never-loaded list must reverse and shuffle
		// without error and stay empty.
		for (RendezVousReminderList reminders : List.of(loaded, new WDRendezVous().getReminders())) {
			reminders.reverse();
			reminders.shuffle();
			assertEquals(0, reminders.getCount());
		}
	}

	@Test
	public void eventDataAndDateChangeNotice() {
		EventData data = new EventData();
		// A new EventData starts at minute 0 and ends one hour (3600000 ms) later.
		assertEquals(0, data.startDate.getMinute());
		assertEquals(3600000, data.endDate.getTimeInMillis() - data.startDate.getTimeInMillis());

		WDRendezVous rdv = new WDRendezVous();
		List<EWDPropriete> changes = new ArrayList<>();
		// The listener records every property that a notifier reports.
		rdv.propertyListener = (r, propriete, fromWL) -> changes.add(propriete);
		WDDateHeure date = new WDDateHeure("20240105103000000");
		// The old string equals the new date's string, so there is no change and nothing is
		// reported.
		new DateChangeNotifier(rdv, date.getString(), date, EWDPropriete.PROP_CONTENU, true).run();
		assertTrue(changes.isEmpty());
		// A different old value makes the notifier report PROP_CONTENU exactly once.
		new DateChangeNotifier(rdv, "20240105090000000", date, EWDPropriete.PROP_CONTENU, true).run();
		assertEquals(List.of(EWDPropriete.PROP_CONTENU), changes);
	}

	/**
	 * The cursor is left on its only row, because fromCursor reads the current row.
	 */
	private static MatrixCursor row() {
		MatrixCursor cursor = new MatrixCursor(new String[] { Events._ID });
		cursor.addRow(new Object[] { 5L });
		cursor.moveToFirst();
		return cursor;
	}
}
