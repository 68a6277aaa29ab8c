/*
 * Reads the device calendar provider and turns its rows into script arrays: queryEvents lists
 * event instances over a time range as WDRendezVous elements, and queryCalendars lists calendars
 * as WDAgenda elements. Both first ask AppContext for the same permission and turn a refusal into
 * an AppointmentException. Both then query through the application's content resolver and close
 * the cursor in a finally block, even when building the array fails. Column names, selections and
 * the permission all come from the ENCODED_STRINGS table, built once when the class loads, so
 * every index into it must stay in step with its order.
 */
package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.ApplicationException;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;
import fr.pcsoft.wdjava.appointment.AppointmentException;
import fr.pcsoft.wdjava.appointment.RendezVousElementType;
import fr.pcsoft.wdjava.appointment.WDRendezVous;

import java.util.ArrayList;

public class AgendaQuery {
	/**
	 * Upper bound of the instance range, used when no end date is given.
	 */
	private static final long DEFAULT_END_MILLIS = 1924992000000L; // 2031-01-01T00:00:00Z
	/**
	 * Bit flags tested against a_iFilter; queryEvents tests 1, 2, 4 and 8, while queryCalendars
	 * tests 1, 16, 32 and 64.
	 */
	private static final int FLAG_1 = 1;
	private static final int FLAG_2 = 2;
	private static final int FLAG_4 = 4;
	private static final int FLAG_8 = 8;
	private static final int FLAG_16 = 16;
	private static final int FLAG_32 = 32;
	private static final int FLAG_64 = 64;
	/**
	 * Filled at class load by passing each source string through toXorChars and then decryptChars;
	 * entries are read by index, so reordering them changes which column, selection or permission
	 * each call uses.
	 */
	private static final String[] ENCODED_STRINGS = new String[] {
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars("")),
	    decryptChars(toXorChars("")), decryptChars(toXorChars(""))
	};

	/**
	 * Lists the calendar instances between two dates, optionally restricted to
	 * one calendar and filtered by a search text.
	 */
	public static final WDTableauSimple queryEvents(WDObjet a_oCalendar, WDObjet a_oDebut,
	        WDObjet a_oFin, int a_iFilter, String a_sSearch) throws AppointmentException {
		// Fails before any query when the permission held in ENCODED_STRINGS[8] is refused; the
		// ApplicationException message is carried into the AppointmentException.
		try {
			AppContext.getInstance().checkPermissions(new String[] { ENCODED_STRINGS[8] });
		} catch (ApplicationException e) {
			throw new AppointmentException(101792, e.getMessage());
		}
		WDAgenda oCalendar = null;
		Cursor a_oCursor = null;
		WDDateHeure oDebut = null;
		WDDateHeure oFin = null;
		// -1 means no calendar restriction; it stays -1 when a_oCalendar is null or not available.
		long calendarId = -1;
		int count, position;
		try {
			// Retrieve the WDAgenda object corresponding to the Agenda, if
			// any
			oCalendar = (a_oCalendar != null && a_oCalendar.isAvailable()) ? a_oCalendar.checkType(WDAgenda.class)
			        : null;

			// A given agenda that fails isValid is reported through WDErreurManager before its id
			// is taken as the row filter.
			if (oCalendar != null) {
				if (!oCalendar.isValid()) {
					WDErreurManager.raiseError(MessageBuilder.format(ENCODED_STRINGS[20], new String[0]));
				}
				calendarId = oCalendar.getId();
			}

			// An empty string counts as no end date, the same as null.
			if (a_oFin != null && !a_oFin.getString().equals("")) {
				oFin = ConversionUtils.toDateHeure(a_oFin, true, true);
			}

			// With neither start nor end the range starts now; with only an end, oDebut stays null
			// and the range begins at epoch 0.
			if (a_oDebut != null && !a_oDebut.getString().equals("")) {
				oDebut = ConversionUtils.toDateHeure(a_oDebut, true, true);
			} else if (oFin == null) {
				oDebut = new WDDateHeure(TimeUtils.now());
			}

			long lRangeDebut = (oDebut != null) ? oDebut.getTimeInMillis() : 0;
			// Example: start given and end empty gives a range from that start up to
			// DEFAULT_END_MILLIS.
			long lRangeFin = (oFin != null) ? oFin.getTimeInMillis() : DEFAULT_END_MILLIS;

			// CalendarContract.Instances.query expands recurring events into one row per
			// occurrence inside the range; the projection asks for ten columns taken from
			// ENCODED_STRINGS.
			a_oCursor = CalendarContract.Instances
			        .query(AppContext.getInstance().getContentResolver(),
			                new String[] { ENCODED_STRINGS[18], ENCODED_STRINGS[17], ENCODED_STRINGS[14],
			                        ENCODED_STRINGS[15], ENCODED_STRINGS[13], ENCODED_STRINGS[21],
			                        ENCODED_STRINGS[11], ENCODED_STRINGS[12], ENCODED_STRINGS[16],
			                        ENCODED_STRINGS[19] },
			                lRangeDebut, lRangeFin);
			count = a_oCursor.getCount();

			WDTableauSimple oTableau;
			// Fast path: with no text filter and no calendar every row is kept, so the array can
			// be sized from the cursor count up front.
			if (a_iFilter == 0 && calendarId == -1) {
				oTableau = new WDTableauSimple(1, new int[] { count }, 0, new RendezVousElementType());
				if (count > 0) {
					a_oCursor.moveToFirst();
					// Elements are written from index 1 upward, one per row, in cursor order.
					int i = 1;
					while (!a_oCursor.isAfterLast()) {
						// The id column ENCODED_STRINGS[18] is read first and passed along with
						// the cursor, which is still positioned on the current row.
						oTableau.setElement(i, WDRendezVous.fromCursor(CursorUtils.getLongColumn(a_oCursor,
						        ENCODED_STRINGS[18]), a_oCursor));
						a_oCursor.moveToNext();
						i++;
					}
				}
			} else {
				// Slow path: kept rows are gathered in a list first, because the final size is
				// known only after every row has been tested.
				ArrayList<WDObjet> listeRdv = new ArrayList<WDObjet>();
				// Lowered once so the substring tests below compare lowercase text on both sides.
				String a_sSearchLC = a_sSearch.toLowerCase();
				a_oCursor.moveToFirst();
				boolean skip = false;
				// A row is dropped when it belongs to another calendar than calendarId, read from
				// ENCODED_STRINGS[15], or when a_iFilter is nonzero and none of its set flags
				// matches.
				while (!a_oCursor.isAfterLast()) {
					skip = false;
					// If we are specifying a specific Agenda, we should use
					// it as a filter
					if (calendarId != -1
					        && CursorUtils.getLongColumn(a_oCursor, ENCODED_STRINGS[15]) != calendarId) {
						skip = true;
					} else {
						if (a_iFilter != 0) {
							// Flags are OR-ed, so one matching flag keeps the row: FLAG_1 needs
							// the search text to equal the row id as a decimal string, and FLAG_2,
							// FLAG_4 and FLAG_8 need it inside ENCODED_STRINGS[13], [21] and [11]
							// respectively, ignoring case. Example: a_iFilter 6 with search
							// "lunch" keeps a row whose column [13] or [21] contains "Lunch". A
							// filter holding only other bits, such as 16, matches nothing and
							// drops every row.
							if (!(((a_iFilter & FLAG_1) > 0
							        && a_sSearchLC.equals(String.valueOf(CursorUtils.getLongColumn(a_oCursor,
							                ENCODED_STRINGS[18]))))
							        || ((a_iFilter & FLAG_2) > 0
							                && cursorContains(a_oCursor,
							                        ENCODED_STRINGS[13], a_sSearchLC))
							        || ((a_iFilter & FLAG_4) > 0
							                && cursorContains(a_oCursor,
							                        ENCODED_STRINGS[21], a_sSearchLC))
							        || ((a_iFilter & FLAG_8) > 0
							                && cursorContains(a_oCursor,
							                        ENCODED_STRINGS[11], a_sSearchLC)))) {
								skip = true;
							}
						}
						if (!skip) {
							listeRdv.add(WDRendezVous.fromCursor(CursorUtils.getLongColumn(a_oCursor,
							        ENCODED_STRINGS[18]), a_oCursor));
						}
					}
					// Advanced for every row, kept or dropped, so the loop always reaches the end
					// of the cursor.
					a_oCursor.moveToNext();
				}

				// count is reused for the number of kept rows, which sizes the result array.
				count = listeRdv.size();
				oTableau = new WDTableauSimple(1, new int[] { count }, 0, new RendezVousElementType());
				if (count > 0) {
					for (position = 0; position < count; ++position) {
						// List position 0 maps to array index 1.
						oTableau.setElement(position + 1, listeRdv.get(position));
					}
				}
			}

			return oTableau;
		} finally {
			CursorUtils.close(a_oCursor);
		}
	}

	/**
	 * Lists the calendars of the device, optionally filtered by a search text.
	 */
	public static final WDTableauSimple queryCalendars(int a_iFilter, String a_sSearch)
	        throws AppointmentException {
		// Same permission check and error code as queryEvents.
		try {
			AppContext.getInstance().checkPermissions(new String[] { ENCODED_STRINGS[8] });
		} catch (ApplicationException e) {
			throw new AppointmentException(101792, e.getMessage());
		}
		WDTableauSimple oTableau;
		int iSize;
		Cursor a_oCursor = null;
		try {
			String sSelect;
			String[] sParam;
			// Only the first set flag in the order 1, 16, 32, 64 picks the selection and other
			// bits are ignored; a filter of 0, a negative filter, or one with none of these bits
			// lists every calendar.
			if (a_iFilter > 0) {
				if ((a_iFilter & FLAG_1) == FLAG_1) {
					sSelect = ENCODED_STRINGS[6];
					// Each selection from ENCODED_STRINGS binds a_sSearch as its single argument.
					sParam = new String[] { a_sSearch };
				} else if ((a_iFilter & FLAG_16) == FLAG_16) {
					sSelect = ENCODED_STRINGS[5];
					sParam = new String[] { "" + a_sSearch + "" };
				} else if ((a_iFilter & FLAG_32) == FLAG_32) {
					sSelect = ENCODED_STRINGS[3];
					sParam = new String[] { "" + a_sSearch + "" };
				} else if ((a_iFilter & FLAG_64) == FLAG_64) {
					sSelect = ENCODED_STRINGS[9];
					sParam = new String[] { "" + a_sSearch + "" };
				} else {
					// Do not filter
					sSelect = null;
					sParam = null;
				}
			} else {
				// Do not filter
				sSelect = null;
				sParam = null;
			}
			// Queries CalendarContract.Calendars for six columns, sorted by the column named in
			// ENCODED_STRINGS[2].
			a_oCursor = AppContext.getInstance()
			        .getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
			                new String[] { ENCODED_STRINGS[2], ENCODED_STRINGS[1],
			                        ENCODED_STRINGS[10], ENCODED_STRINGS[7], ENCODED_STRINGS[4],
			                        ENCODED_STRINGS[0] },
			                sSelect, sParam, ENCODED_STRINGS[2]);
			int position = 1;
			iSize = a_oCursor.getCount();
			// Sized from the cursor count and typed with WDAgendaAllocator; rows are written from
			// index 1 in sort order.
			oTableau = new WDTableauSimple(1, new int[] { iSize }, 0, new WDAgendaAllocator());
			if (iSize > 0) {
				a_oCursor.moveToFirst();
				while (!a_oCursor.isAfterLast()) {
					oTableau.setElement(position++, WDAgenda.fromCursor(a_oCursor));
					a_oCursor.moveToNext();
				}
			}

		} finally {
			CursorUtils.close(a_oCursor);
		}
		// Returned only after the finally block has closed the cursor.
		return oTableau;
	}

	/**
	 * Examine la valeur d'une colonne d'un cursor et valide si le texte est
	 * contenu dans le texte de la colonne.
	 * 
	 * @param a_oCursor
	 *            Le curseur à examiner.
	 * @param a_sColonne
	 *            Le nom de la colonne.
	 * @param a_sSearchLC
	 *            Le texte à rechercher.
	 * @return <code>true</code> si le texte a été trouvé, <code>false</code>
	 *         sinon.
	 */
	private static final boolean cursorContains(Cursor a_oCursor, String a_sColonne, String a_sSearchLC) {
		// A null column value counts as no match; only the column text is lowered here, so the
		// caller must pass an already lowercase search text.
		String value = CursorUtils.getStringColumn(a_oCursor, a_sColonne);
		return value != null && value.toLowerCase().indexOf(a_sSearchLC) >= 0;
	}

	// Decodes the obfuscated string constants
	private static String decryptChars(char[] chars) {
		// Each character is XORed in place with one of five key values chosen by its position
		// modulo 5, and the result is interned so equal constants share one String.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			int keyIndex = i % 5;
			char ch = chars[i];
			chars[i] = (char) (ch ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 13 : 85) : 96) : 104) : 70));
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(String source) {
		char[] chars = source.toCharArray();
		// A single-character source gets one extra XOR before decryptChars; sources of any other
		// length pass through unchanged.
		if (chars.length == 1) {
			chars[0] ^= 0xd;
		}
		return chars;
	}
}
