package fr.pcsoft.wdjava.appointment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the device's calendar provider, which Robolectric lacks: a table of rows for
 * each first path segment (calendars, instances, events, reminders); "events/id" gives that row.
 * It answers with all its columns and keeps the last query.
 */
public class CalendarProviderStandIn extends ContentProvider {
	private static final Map<String, String[]> columns = new HashMap<>();
	private static final Map<String, List<Object[]>> rows = new HashMap<>();
	public static Uri lastUri;
	public static String[] lastArgs;

	public static void install() {
		columns.clear();
		rows.clear();
		lastUri = null;
		lastArgs = null;
		Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
	}

	public static void table(String name, String[] names, Object[]... values) {
		columns.put(name, names);
		rows.put(name, new ArrayList<>(List.of(values)));
	}

	public static void addRow(String name, Object... values) {
		rows.get(name).add(values);
	}

	/**
	 * Unlike the Android calendar provider, this query ignores the projection and the selection.
	 * It returns every column of the table, filters only by an id in the path, and only records
	 * the selection args.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		lastUri = uri;
		lastArgs = args;
		List<String> path = uri.getPathSegments();
		MatrixCursor cursor = new MatrixCursor(columns.get(path.get(0)));
		List<Object[]> table = new ArrayList<>(rows.get(path.get(0)));
		if (sortOrder != null && sortOrder.endsWith("DESC")) {
			table.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
		}
		for (Object[] row : table) {
			if (path.size() != 2 || row[0].equals(Long.valueOf(path.get(1)))) {
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
