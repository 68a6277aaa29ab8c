/*
 * Exercises AgendaQuery's calendar and event queries against the provider that
 * CalendarProviderStandIn installs. Each test starts with two calendar rows and two instance rows.
 * The tests check the WL arrays that come back, the selection arguments and instance URI the
 * queries hand to the provider, the text filter applied to events after the query, and the
 * exception raised when permission is refused. Each check reads lastArgs or lastUri right after a
 * query, so it relies on the provider recording only the most recent call.
 */
package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CalendarContract;

import fr.pcsoft.wdjava.appointment.CalendarProviderStandIn;
import fr.pcsoft.wdjava.appointment.AppointmentException;
import fr.pcsoft.wdjava.appointment.WDRendezVous;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgendaQueryTest {
	@Before
	public void setUp() {
		// Installing comes first so that the tables seeded below are the ones the queries read.
		CalendarProviderStandIn.install();
		// The permission that AgendaQuery asks for is a hidden string, empty in this copy.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
		// Two calendars with ids 3 and 7; the first test expects them in this order at indexes 1
		// and 2.
		CalendarProviderStandIn.table("calendars", new String[] { CalendarContract.Calendars._ID }, new Object[] { 3L },
			new Object[] { 7L });
		// Two instance rows give queryEvents two results whenever no filter drops any.
		CalendarProviderStandIn.table("instances", new String[] { CalendarContract.Instances.EVENT_ID },
			new Object[] { 20L }, new Object[] { 21L });
	}

	@Test
	public void queryCalendarsGivesTheCalendarsFromIndex1() throws Exception {
		// Filter 0 sets no search bit, so the query passes no selection arguments and lastArgs
		// stays null.
		WDTableauSimple calendars = AgendaQuery.queryCalendars(0, "");
		assertEquals(2, calendars.getOccurrence().getInt());
		// WL arrays are indexed from 1, so get(1) is the first cursor row.
		assertEquals(3, ((WDAgenda) calendars.get(1)).getId());
		assertEquals(7, ((WDAgenda) calendars.get(2)).getId());
		assertNull(CalendarProviderStandIn.lastArgs);
	}

	@Test
	public void calendarFilterBitsGiveTheSearchAsArgument() throws Exception {
		// Bits 1 and 64 each turn the search text into a selection argument, while bit 2 alone
		// does not, so lastArgs goes back to null.
		AgendaQuery.queryCalendars(1, "Pro");
		assertArrayEquals(new String[] { "Pro" }, CalendarProviderStandIn.lastArgs);
		AgendaQuery.queryCalendars(64, "Pro");
		assertArrayEquals(new String[] { "Pro" }, CalendarProviderStandIn.lastArgs);
		AgendaQuery.queryCalendars(2, "Pro");
		assertNull(CalendarProviderStandIn.lastArgs);
	}

	@Test
	public void queryEventsListsTheInstancesOfTheRange() throws Exception {
		long before = System.currentTimeMillis();
		// With no agenda and no bounds, the range starts near the current time and ends at the
		// fixed upper bound checked below.
		WDTableauSimple events = AgendaQuery.queryEvents(null, null, null, 0, "");
		assertEquals(2, events.getOccurrence().getInt());
		assertTrue(events.get(2) instanceof WDRendezVous);
		// The instance URI carries the range as path segments: segment 2 is the start in
		// milliseconds and segment 3 is the end.
		List<String> path = CalendarProviderStandIn.lastUri.getPathSegments();
		// One second of slack is allowed, since the start is read from the clock during the call.
		assertTrue(Long.parseLong(path.get(2)) >= before - 1000);
		assertEquals("1924992000000", path.get(3));

		// An empty end string counts as absent, so the default end is kept.
		AgendaQuery.queryEvents(null, new WDChaine("20240105"), new WDChaine(""), 0, "");
		path = CalendarProviderStandIn.lastUri.getPathSegments();
		assertEquals(String.valueOf(new WDDateHeure("20240105").getTimeInMillis()), path.get(2));
		assertEquals("1924992000000", path.get(3));

		// Without a start the lower bound falls to 0.
		AgendaQuery.queryEvents(null, null, new WDChaine("20240201"), 0, "");
		path = CalendarProviderStandIn.lastUri.getPathSegments();
		assertEquals("0", path.get(2));
		assertEquals(String.valueOf(new WDDateHeure("20240201").getTimeInMillis()), path.get(3));
	}

	@Test
	public void eventFilterKeepsOnlyTheMatchingRows() throws Exception {
		// The searched columns are hidden strings: they read as "", which contains only "".
		assertEquals(2, AgendaQuery.queryEvents(null, null, null, 2 | 4 | 8, "").getOccurrence().getInt());
		// A non-empty search over columns that read as empty matches neither row, so both rows are
		// dropped.
		assertEquals(0, AgendaQuery.queryEvents(null, null, null, 2 | 4 | 8, "réunion").getOccurrence().getInt());
		try {
			// A new WDAgenda is not among the seeded calendars, so the query must throw.
			AgendaQuery.queryEvents(new WDAgenda(), null, null, 0, "");
			fail();
		} catch (WDException e) {
			// an agenda that is not one of the device's
		}
	}

	@Test
	public void refusedPermissionThrowsAppointmentException() {
		// Denying the same permission that setUp granted makes the check fail before any provider
		// call.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
		try {
			AgendaQuery.queryCalendars(0, "");
			fail();
		} catch (AppointmentException e) {
			assertEquals(101792, e.getPosition());
		}
	}
}
