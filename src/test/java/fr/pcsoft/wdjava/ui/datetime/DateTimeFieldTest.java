/*
 * Drives the DateTimeField behind the date and time edit controls, using the control helpers of
 * InputMaskTest: values set and read in storage form, keystrokes filtered by the mask, and the
 * formatting methods called directly on a MaskToken. After each formatting call the tests read
 * getSelectionStart and getSelectionEnd, because these methods both return the text to insert and
 * move the caret.
 */
package fr.pcsoft.wdjava.ui.datetime;

import static fr.pcsoft.wdjava.ui.datetime.InputMaskTest.champ;
import static fr.pcsoft.wdjava.ui.datetime.InputMaskTest.taper;
import static fr.pcsoft.wdjava.ui.datetime.InputMaskTest.vue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date and time entry of an edit control through its DateTimeField. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeFieldTest
{
	@Test
	public void dateFieldStoresTheValueAndShowsTheDayName()
	{
		WDChampSaisie date = champ(WDChampSaisie.TYPE_SAISIE_DATE, "JJJJ");
		// Dates are stored as YYYYMMDD, and the JJJJ mask shows the day name of the stored date.
		date.setValeur("20240315");
		assertEquals("20240315", date.getString());
		assertEquals("Friday", vue(date).getText().toString());
		// the keystroke goes to the DateTimeField: a day name takes no digit
		assertEquals("", taper(date, "5"));
		assertEquals("20240315", date.getString());
		// Four digits are not a full date, so the stored value is cleared rather than kept in
		// part.
		date.setValeur("2024");
		assertEquals("", date.getString());
	}

	@Test
	public void timeFieldStoresHoursMinutesSeconds()
	{
		WDChampSaisie heure = champ(WDChampSaisie.TYPE_SAISIE_HEURE, null);
		// Times are HHMMSS: hours and minutes alone get 00 seconds added, while a single digit is
		// refused and clears the value.
		heure.setValeur("0930");
		assertEquals("093000", heure.getString());
		heure.setValeur("235959");
		assertEquals("235959", heure.getString());
		heure.setValeur("9");
		assertEquals("", heure.getString());
	}

	/** A second mask is trimmed at its own first token, not at the first mask's. */
	@Test
	public void secondMaskReplacesTheFirst()
	{
		WDChampSaisie heure = champ(WDChampSaisie.TYPE_SAISIE_HEURE, "le HH h");
		heure.setMasqueSaisie(new WDChaine("HH h"));
		heure.setValeur("0930");
		assertEquals("09 h", vue(heure).getText().toString());
	}

	@Test
	public void formatNames()
	{
		// An empty name maps to FORMAT_MASK and an unknown one to FORMAT_YYYYMMDD; FORMAT_MASK
		// maps back to the empty name.
		assertEquals(DateTimeField.FORMAT_MASK, DateTimeField.formatCode(""));
		assertEquals(DateTimeField.FORMAT_YYYYMMDD, DateTimeField.formatCode("?"));
		assertEquals("", DateTimeField.formatNameOf(DateTimeField.FORMAT_MASK));
	}

	/** A first year digit 0 or 3..9 completes the century and puts the caret on the last digit; 1 and 2 start it. */
	@Test
	public void centuryCompletion()
	{
		DateTimeField champ = new DateTimeField(champ(WDChampSaisie.TYPE_SAISIE_DATE, null), true);
		MaskToken annee = new MaskToken(champ, "", 0, 0, 4);
		// Worked case: a 2 stays alone and moves the caret to 1 for the next year digit, while a 7
		// gets century digits in front and selects 3 to 4, the last digit.
		assertEquals("2", champ.formatDigit('2', annee, 0, 0));
		assertEquals(1, champ.getSelectionStart());
		assertTrue(champ.formatDigit('7', annee, 0, 0).endsWith("7"));
		assertEquals(3, champ.getSelectionStart());
		assertEquals(4, champ.getSelectionEnd());
	}

	/** A first digit above the maximum's is taken as the second one, after the minimum's first digit. */
	@Test
	public void rangeCheck()
	{
		DateTimeField champ = new DateTimeField(champ(WDChampSaisie.TYPE_SAISIE_HEURE, null), false);
		// Two-digit hours between 00 and 23: a 1 can start a valid hour and stays alone, but a 3
		// cannot start one, so it becomes 03 and the caret passes both digits.
		MaskToken heures = new MaskToken(champ, "", 0, 10, 2);
		assertEquals("1", champ.formatRange('1', heures, 0, 0, "00", "23"));
		assertEquals(1, champ.getSelectionStart());
		assertEquals("03", champ.formatRange('3', heures, 0, 0, "00", "23"));
		assertEquals(2, champ.getSelectionStart());
		// In a one-digit token limited to 0 to 2, a 3 is out of range and nothing is inserted.
		assertEquals("", champ.formatRange('3', new MaskToken(champ, "", 0, 10, 1), 0, 0, "0", "2"));
	}
}
