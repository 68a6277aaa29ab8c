/*
 * Builds edit controls the way generated window code does and types into them with Android key
 * events, checking what each predefined input mask keeps, converts or inserts. The helpers champ,
 * vue and taper are shared with DateTimeFieldTest: champ opens a window around a new control, vue
 * gives its EditText, and taper sends the key events of a text and returns what the view then
 * shows. The last test uses MaskedText alone, with no control.
 */
package fr.pcsoft.wdjava.ui.datetime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Input masks of an edit control: each predefined mask's filter and the generic mask, typed key by key. */
@RunWith(RobolectricTestRunner.class)
public class InputMaskTest
{
	/** An edit control described as the generated code describes one, in an open window; a null mask is not set. */
	static WDChampSaisie champ(final int type, final String masque)
	{
		final WDChampSaisie champ = new WDChampSaisie();
		// The control is set up in the window's initialiserObjet, in this order: setFenetre, name,
		// type, optional mask, size, then terminerInitialisation, before ajouter registers it.
		new WDFenetre()
		{
			@Override
			public void initialiserObjet()
			{
				champ.initialiserObjet();
				champ.setFenetre(this);
				champ.setNom("SAI_Test");
				champ.setTypeSaisie(type);
				if (masque != null)
				{
					champ.setMasqueSaisie(new WDChaine(masque));
				}
				champ.setTailleInitiale(300, 40);
				champ.terminerInitialisation();
				ajouter("SAI_Test", champ);
			}
		}.ouvrir(Robolectric.buildActivity(Activity.class).setup().get());
		return champ;
	}

	static EditText vue(WDChampSaisie champ)
	{
		return (EditText) champ.getVue();
	}

	/** Types the text key by key in the control's EditText and gives the text it then shows. */
	static String taper(WDChampSaisie champ, String texte)
	{
		// The virtual keyboard map turns each character into its key events, so the mask sees real
		// key input rather than a setText.
		for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(texte.toCharArray()))
		{
			vue(champ).dispatchKeyEvent(e);
		}
		return vue(champ).getText().toString();
	}

	@Test
	public void genericMaskInsertsLiteralsAndRefusesOtherChars()
	{
		// In 99/99 a 9 takes a digit: the letter a is dropped, the slash is inserted after two
		// digits, and the fifth digit is refused once the mask is full.
		assertEquals("12/34", taper(champ(0, "99/99"), "1a2345"));
		WDChampSaisie date = champ(0, "99/99");
		date.setValeur("1234");
		assertEquals("12/34", date.getString());
		// L takes a letter and upper-cases it, the digit typed in its place is refused, and the
		// typed dash stands for the literal instead of adding a second one.
		assertEquals("AB-12", taper(champ(0, "LL-99"), "a1b-12"));
		WDChampSaisie code = champ(0, "a9C");
		// In a9C the a position lower-cases X, and the space typed in the C position is kept.
		assertEquals("x7 ", taper(code, "X7 "));
		vue(code).setText("");
		// A dash is refused in the first position, which takes a letter.
		assertEquals("", taper(code, "-"));
	}

	@Test
	public void caseMasks()
	{
		// Predefined masks are named by number: 1 upper-cases, 2 upper-cases and drops accents, 3
		// lower-cases.
		assertEquals("ABC", taper(champ(0, "1"), "aBc"));
		WDChaine ete = new WDChaine("\u00e9t\u00e9");
		WDChampSaisie sansAccent = champ(0, "2");
		sansAccent.setValeur(ete);
		assertEquals("ETE", sansAccent.getString());
		assertEquals("abc", taper(champ(0, "3"), "ABC"));
		assertEquals("111", taper(champ(0, "11"), "1&&"));
	}

	@Test
	public void groupingMasks()
	{
		WDChampSaisie groupes = champ(0, "4");
		groupes.setValeur("123456789");
		// Mask 4 groups the digits in threes with spaces.
		assertEquals("123 456 789", groupes.getString());
		WDChampSaisie paires = champ(0, "15");
		paires.setValeur("1-23 45");
		// Mask 15 drops the separators of the value and regroups the digits in pairs from the
		// right with dots: 12345 gives 1.23.45.
		assertEquals("1.23.45", paires.getString());
		WDChampSaisie iban = champ(0, "16");
		// Mask 16 upper-cases, groups by four and adds the space as soon as a group is full,
		// leaving the caret after it at 10.
		assertEquals("FR76 1234 ", taper(iban, "fr761234"));
		assertEquals(10, vue(iban).getSelectionStart());
		assertEquals("12345 67890 1", taper(champ(0, "17"), "12345678901"));
	}

	@Test
	public void phoneAndDecimalMasks()
	{
		WDChampSaisie tel = champ(0, "14");
		// Mask 14 groups a phone number in pairs and adds the dot as soon as a pair is complete,
		// so after four digits the caret is at 6.
		assertEquals("01.23.", taper(tel, "0123"));
		assertEquals(6, vue(tel).getSelectionStart());
		assertEquals("01.23.45.67.89", taper(tel, "456789"));
		// Mask 5 keeps a single decimal point: the second dot is refused.
		assertEquals("1.5", taper(champ(0, "5"), "1..5"));
	}

	/** The check digits that masks append and select: Luhn (company numbers) and modulo 11 (ISBN). */
	@Test
	public void checkDigits()
	{
		WDChampSaisie siren = champ(0, "6");
		// Mask 6 appends the Luhn check digit once eight digits are in and selects it, 8 to 9, so
		// the next key replaces it.
		assertEquals("123456782", taper(siren, "12345678"));
		assertEquals(8, vue(siren).getSelectionStart());
		assertEquals(9, vue(siren).getSelectionEnd());
		WDChampSaisie siret = champ(0, "13");
		assertEquals("732829320", taper(siret, "73282932"));
		// Mask 13 adds a check digit after the first eight digits as well; five more digits make
		// 14, and the caret ends at 13.
		assertEquals("73282932000074", taper(siret, "00007"));
		assertEquals(13, vue(siret).getSelectionStart());

		WDChampSaisie isbn = champ(0, "12");
		// Mask 12 fills the ISBN check character after the last dash and leaves the caret at the
		// end, 13.
		assertEquals("2-266-11156-6", taper(isbn, "2-266-11156"));
		assertEquals(13, vue(isbn).getSelectionStart());
		// a check value of ten is the letter X
		assertEquals("0-8044-2957-X", taper(champ(0, "12"), "0-8044-2957"));
	}

	@Test
	public void maskedText()
	{
		MaskedText texte = new MaskedText();
		// In ##/##'#U, # takes a digit, / is a literal, the quote makes the next # a literal, and
		// U takes an upper-cased letter; empty places show _.
		texte.setMask("##/##'#U");
		assertEquals("__/__#_", texte.getFormattedText());
		// Replacing 0 to 5 with 12 puts the digits through the mask and stops the caret after
		// them, at 2.
		texte.replaceText(0, 5, "12");
		assertEquals("12/__#_", texte.getFormattedText());
		assertEquals(2, texte.getCaretPosition());
		texte.setText("12/34p");
		assertEquals("12/34#P", texte.getFormattedText());
		// A text that does not fit, here a letter in a digit place, leaves the previous text as it
		// was.
		texte.setText("1a");
		assertEquals("12/34#P", texte.getFormattedText());
		// a reset text takes a text again, with no mask
		texte.reset();
		texte.setText("12");
		assertEquals("", texte.getFormattedText());
	}
}
