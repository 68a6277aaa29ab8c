/*
 * Calls each PrintDriver method on a NullPrintDriver in document order, from beginDocument to
 * release, and checks that none throws and that every query answers 0, null or false.
 */
package fr.pcsoft.wdjava.print.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import fr.pcsoft.wdjava.print.PrintDriver;
import org.junit.Test;

/** The driver that prints nothing. */
public class NullPrintDriverTest
{
	@Test
	public void doesNothingAndAnswersNothing() throws Exception
	{
		PrintDriver driver = new NullPrintDriver();
		driver.beginDocument();
		assertEquals(0, driver.drawText("text", 0, 0, 100, 20, 0, 0));
		driver.drawLine(0, 0, 10, 10);
		assertNull(driver.createFont("Helvetica", 10, false, false, false, false, 0));
		assertNull(driver.getFont());
		// The delta of 0 asks for a width of exactly 0.
		assertEquals(0, driver.getTextWidth("text"), 0);
		assertEquals(0, driver.getPageCount());
		assertFalse(driver.setAttribute("a"));
		assertFalse(driver.isCancelled());
		driver.endDocument();
		driver.release();
	}
}
