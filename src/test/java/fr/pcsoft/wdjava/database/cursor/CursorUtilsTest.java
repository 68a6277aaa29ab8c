/*
 * Checks the typed getters of CursorUtils, which read by column name from a one-row MatrixCursor,
 * and its close helper. A column missing from the cursor yields the type's default (0, false or
 * "") instead of an error. close accepts null and a cursor that is already closed.
 */
package fr.pcsoft.wdjava.database.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typed reads of the columns of a provider's cursor (a reminder row, an event row). */
@RunWith(RobolectricTestRunner.class)
public class CursorUtilsTest
{
	@Test
	public void readsColumnsByNameAndDefaultsMissingOnes()
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "minutes", "hasAlarm", "title" });
		// 9000000000 is beyond the int range, so the long getter must read it without truncation.
		cursor.addRow(new Object[] { 9000000000L, 15, 1, "Réunion" });
		cursor.moveToFirst();

		assertEquals(9000000000L, CursorUtils.getLongColumn(cursor, "_id"));
		assertEquals(15, CursorUtils.getIntColumn(cursor, "minutes"));
		// The stored int 1 reads as true.
		assertTrue(CursorUtils.getBooleanColumn(cursor, "hasAlarm"));
		assertEquals("Réunion", CursorUtils.getStringColumn(cursor, "title"));

		assertEquals(0, CursorUtils.getIntColumn(cursor, "absent"));
		assertEquals(0L, CursorUtils.getLongColumn(cursor, "absent"));
		assertFalse(CursorUtils.getBooleanColumn(cursor, "absent"));
		assertEquals("", CursorUtils.getStringColumn(cursor, "absent"));
	}

	@Test
	public void closeIsSafeOnNullAndClosedCursors()
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		CursorUtils.close(cursor);
		assertTrue(cursor.isClosed());
		// A second close on the same cursor must do nothing.
		CursorUtils.close(cursor);
		CursorUtils.close(null);
	}
}
