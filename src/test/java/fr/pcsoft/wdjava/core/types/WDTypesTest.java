/*
 * Pins the value rules of the WL types. Assignment copies the value, and strings, integers and
 * booleans convert into each other. Comparison and arithmetic operators work across types, and
 * WDChaineMultilangue picks its value by the current language. The @After method resets the
 * language because setLangueCourante is shared global state that would otherwise leak into later
 * tests.
 */
package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import org.junit.After;
import org.junit.Test;

/** The value rules that the app's globals, fields and web-service results rest on. */
public class WDTypesTest
{
	@After
	public void langueParDefaut()
	{
		// Language 0 selects the first of the values given to getString and getInt.
		WDChaineMultilangue.setLangueCourante(0);
	}

	@Test
	public void setValeurCopiesTheValue()
	{
		WDObjet global = new WDChaineU();
		WDObjet champ = new WDChaine("Dupont");
		global.setValeur(champ);
		// Changing the source afterwards must leave the target unchanged.
		champ.setValeur("Martin");
		assertEquals("Dupont", global.getString());

		WDObjet id = new WDEntier8();
		id.setValeur(0);
		// A numeric string assigned to an integer is parsed, replacing the 0.
		id.setValeur("42");
		assertEquals(42, id.getInt());
		WDObjet flag = new WDBooleen();
		flag.setValeur(true);
		assertTrue(flag.getBoolean());
		// An integer 0 assigned to a boolean gives false.
		flag.setValeur(new WDEntier4(0));
		assertFalse(flag.getBoolean());
	}

	@Test
	public void conversionsBetweenTypes()
	{
		assertEquals("12", new WDEntier4(12).getString());
		assertEquals(7, new WDChaine(" 7 ").getInt());
		// A string that is not a number converts to 0 rather than failing.
		assertEquals(0, new WDChaine("abc").getInt());
		assertEquals("1", new WDBooleen(true).getString());
		assertTrue(new WDChaine("1").getBoolean());
		assertFalse(new WDChaine("").getBoolean());
		assertFalse(new WDChaine("0").getBoolean());
		WDObjet e4 = new WDEntier4();
		// 1<<32|5 does not fit in 4 bytes; only the low 32 bits remain, giving 5.
		e4.setValeur(1L << 32 | 5);
		assertEquals(5, e4.getInt());
	}

	@Test
	public void comparisonOperators()
	{
		assertTrue(new WDChaine("").opEgal(""));
		assertTrue(new WDChaine("x").opDiff(""));
		// Across types, the string "5" equals the integer 5.
		assertTrue(new WDEntier4(5).opEgal(new WDChaine("5")));
		assertTrue(new WDEntier4(3).opDiff(5));
		assertTrue(new WDBooleen(false).opEgal(false));
		assertTrue(new WDChaine("abc").opEgal(new WDChaineU("abc")));
		// String equality is case-sensitive.
		assertFalse(new WDChaine("abc").opEgal(new WDChaine("ABC")));
		assertTrue(new WDEntier4(1).opInfEgal(new WDEntier4(1)));
		assertTrue(new WDEntier4(9).opInfEgal(new WDEntier4(10)));
		assertFalse(new WDEntier4(4).opInfEgal(new WDEntier4(3)));
		// Numbers compare as numbers, strings as text.
		assertTrue(new WDEntier4(9).opInfEgal(new WDChaine("10")));
		// As text, "9" sorts after "10" because '9' follows '1'.
		assertFalse(new WDChaine("9").opInfEgal(new WDChaine("10")));
	}

	@Test
	public void arithmeticOperators()
	{
		assertEquals("Jean ", new WDChaineU("Jean").opPlus(" ").getString());
		assertEquals(42, new WDEntier4(40).opPlus(2).getInt());
		// With a string on the left, + concatenates: "40" plus 2 gives "402", whereas an integer
		// on the left adds.
		assertEquals("402", new WDChaine("40").opPlus(new WDEntier4(2)).getString());
		// 285 - 40 - 5 = 240.
		assertEquals(240, new WDEntier4(285).opMoins(new WDEntier4(40)).opMoins(5).getInt());
		WDObjet i = new WDEntier4(1);
		i.opInc();
		assertEquals(2, i.getInt());
	}

	@Test
	public void multilingualValueFollowsCurrentLanguage()
	{
		assertEquals("Oui", WDChaineMultilangue.getString("Oui", "Yes"));
		assertEquals(4, WDChaineMultilangue.getInt(4, 5));
		WDChaineMultilangue.setLangueCourante(1);
		assertEquals("Yes", WDChaineMultilangue.getString("Oui", "Yes"));
		assertEquals(5, WDChaineMultilangue.getInt(4, 5));
	}
}
