/*
 * Checks PrintFont's measures in the standard PDF faces, where a glyph's width is in thousandths
 * of the font size, its choice of face from family and style, its line geometry and its
 * character-by-character wrapping.
 */
package fr.pcsoft.wdjava.print.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Measuring and wrapping text in the standard PDF fonts (widths of the Adobe AFM files). */
public class PrintFontTest
{
	private static PrintFont font(String family, int size, boolean bold, boolean italic)
	{
		return new PrintFont(family, size, bold, italic, false, false, 0);
	}

	@Test
	public void measuresTextInTheFontOfItsStyle()
	{
		// H 722, e 556, l 222, l 222 and o 556 add up to 2278 thousandths, and 2278 × 10 / 1000
		// gives 22.78.
		assertEquals(22.78, font("Helvetica", 10, false, false).measureWidth("Hello"), 1e-9);
		assertEquals(22.22, font("times-roman", 10, false, false).measureWidth("Hello"), 1e-9);
		// Courier gives every glyph 600 thousandths, bold and italic included: 3 × 600 × 12 / 1000
		// = 21.6.
		assertEquals(21.6, font("Courier", 12, true, true).measureWidth("abc"), 1e-9);

		// an unknown family falls back to Helvetica; bold picks its bold face
		PrintFont bold = font("Arial", 10, true, false);
		assertEquals("Helvetica-Bold", bold.getName());
		assertTrue(bold.isBold());
		assertEquals(24.45, bold.measureWidth("Hello"), 1e-9);

		// After setStyle(2) the name becomes Helvetica-Oblique and bold is gone, so "Hello"
		// measures as in the regular face.
		bold.setStyle(2);
		assertEquals("Helvetica-Oblique", bold.getName());
		assertEquals(22.78, bold.measureWidth("Hello"), 1e-9);

		// WinAnsi codes: é is eacute (556), not the Oslash of the AFM's own code 233
		assertEquals(5.56, font("Helvetica", 10, false, false).measureWidth("\u00e9"), 1e-9);
		// the euro and the curly quote take their WinAnsi codes (128, 146); a char it lacks measures 0
		assertEquals(5.56 + 2.22, font("Helvetica", 10, false, false).measureWidth("\u20ac\u2019"), 1e-9);
		// A character outside WinAnsi adds nothing, so it measures 0, as the empty string does.
		assertEquals(0, font("Helvetica", 10, false, false).measureWidth("\u4e2d"), 0);
		assertEquals(0, font("Helvetica", 10, false, false).measureWidth(""), 0);
	}

	@Test
	public void lineGeometryComesFromTheFontBox()
	{
		PrintFont helvetica = font("Helvetica", 10, false, false);
		// The font box gives 931 above and -225 below the baseline at size 10; the line height is
		// their distance, 9.31 + 2.25 = 11.56.
		assertEquals(9.31, helvetica.getAscent(), 1e-6);
		assertEquals(-2.25, helvetica.getDescent(), 1e-6);
		assertEquals(11.56, helvetica.getLineHeight(), 1e-6);
	}

	@Test
	public void wrapsTextToTheWidth()
	{
		PrintFont helvetica = font("Helvetica", 10, false, false);
		// The limit is the exact width of four a, so a line holds four a and no more.
		double width = helvetica.measureWidth("aaaa");
		assertTrue(helvetica.wrapText("", width).isEmpty());
		assertEquals(Arrays.asList("aaaa"), helvetica.wrapText("aaaa", width));
		// too wide: cut at the width; the blank that starts a wrapped line is dropped
		assertEquals(Arrays.asList("aaaa", "bbb", "b"), helvetica.wrapText("aaaa bbbb", width));
		// A blank at the very start of the text is kept and counts: 278 + 3 × 556 fits, so the
		// fourth a moves to a new line.
		assertEquals(Arrays.asList(" aaa", "a"), helvetica.wrapText(" aaaa", width));
	}
}
