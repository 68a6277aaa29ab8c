/*
 * Checks the colour helpers of the UI layer: WdColor objects built from BGR values, ARGB ints or
 * system codes, and ColorUtils parsing, conversion, blending, HSL arithmetic, palette look-up and
 * state colour lists for Android views. Every test compares plain int colours with exact ARGB
 * values, so a change in the rounding of any helper shows here. Failed parses are seen through the
 * error flag of WDAppelContexte, which parseColour reads after each bad input.
 */
package fr.pcsoft.wdjava.ui.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;

@RunWith(RobolectricTestRunner.class)
public class ColorTest
{
	@Test
	public void colourObjectsFromBgrAndSystemCodes()
	{
		// The value 0xFF0000 is read as BGR, so its high byte is blue; assertSame shows that named
		// colours come back as one shared instance.
		assertSame(WdColor.blue(), WdColor.fromValue(0xFF0000));
		assertSame(WdColor.red(), ColorUtils.getColorFromBgr(0x0000FF));
		// Worked BGR swap: 0x112233 holds blue 0x11, green 0x22 and red 0x33, so the ARGB result
		// is 0xFF332211 with an opaque alpha added.
		assertEquals(0xFF332211, ColorUtils.getColorFromBgr(0x112233).getArgb());
		// Two look-ups of the same ARGB value give the same instance, so getColor returns cached
		// objects.
		assertSame(ColorUtils.getColor(0xFF010203), ColorUtils.getColor(0xFF010203));
		// A negative value is taken as a system colour code, not as BGR; the test pins only its
		// flag and its resolved ARGB.
		WdColor system = WdColor.fromValue(-234881024);
		assertTrue(system.isSystemColor());
		assertEquals(0xFFD4D0C8, system.getArgb());
		// A BGR value with no named colour gives null from fromValue, while getColorFromBgr builds
		// a colour for any value.
		assertNull(WdColor.fromValue(0x123456));
		// The constructor takes red, green, blue, then alpha; red 0x112 does not fit a byte and
		// only its low byte 0x12 is kept, as getArgb and getRed both show.
		WdColor c = new WdColor(0x112, 0x34, 0x56, 0x80);
		assertEquals(0x80123456, c.getArgb());
		assertEquals(0x12, c.getRed());
		assertTrue(WdColor.transparent().isTransparent());
		assertFalse(WdColor.white().isTransparent());
	}

	@Test
	public void parseColour()
	{
		// Short hex form: each digit is doubled, so f0a becomes ff00aa, with opaque alpha.
		assertEquals(0xFFFF00AA, ColorUtils.parseColor("#f0a"));
		assertEquals(0xFF102030, ColorUtils.parseColor("#102030"));
		assertEquals(0xFF0A141E, ColorUtils.parseColor("rgb(10,20,30)"));
		// Percentages scale to 255 and truncate: 100% gives 0xFF and 50% gives 127.5, kept as
		// 0x7F.
		assertEquals(0xFFFF007F, ColorUtils.parseColor("RGB(100%,0,50%)"));
		WDAppelContexte.getContexte().isErreur(true);
		// The names of the colours are hidden strings: a name is refused like a wrong text.
		assertEquals(0, ColorUtils.parseColor("navy"));
		assertTrue(WDAppelContexte.getContexte().isErreur(true));
		// Two components where three are needed is refused like an unknown name: zero comes back
		// and the error flag is set.
		assertEquals(0, ColorUtils.parseColor("rgb(1,2)"));
		assertTrue(WDAppelContexte.getContexte().isErreur(true));
		// toHexString drops the alpha byte and writes lower-case digits.
		assertEquals("#0a0b0c", ColorUtils.toHexString(0xFF0A0B0C));
	}

	@Test
	public void conversions()
	{
		// toNativeColor reverses getColorFromBgr: opaque 0xFF112233 becomes BGR 0x332211 with no
		// alpha.
		assertEquals(0x332211, ColorUtils.toNativeColor(0xFF112233));
		// A fully transparent input maps to 0xFFFFFFFF, so transparency is not carried into the
		// native value.
		assertEquals(0xFFFFFFFF, ColorUtils.toNativeColor(0x00112233));
		assertEquals(0xFF112233, ColorUtils.bgrToArgb(0x332211));
		// resolveColor turns a non-negative BGR value into ARGB and returns a negative value such
		// as -2 unchanged.
		assertEquals(0xFF0000FF, ColorUtils.resolveColor(0xFF0000));
		assertEquals(0xFF332211, ColorUtils.resolveColor(0x112233));
		assertEquals(-2, ColorUtils.resolveColor(-2));
		assertEquals(0x332211, ColorUtils.toColorValue(new WdColor(0xFF112233)));
	}

	@Test
	public void mixing()
	{
		// Worked mix: 255 × 0.503 is about 128.3, so each channel is 0x80; a weight of 0 keeps the
		// first colour.
		assertEquals(0xFF808080, ColorUtils.blend(0xFF000000, 0xFFFFFFFF, 0.503f));
		assertEquals(0xFF000000, ColorUtils.blend(0xFF000000, 0xFFFFFFFF, 0f));
		// The percentage weighs the first colour: 25% of white over black gives 255 × 0.25 =
		// 63.75, kept as 63 (0x3F), so the result truncates.
		assertEquals(0xFF3F3F3F, ColorUtils.blendColors(0xFFFFFFFF, 0xFF000000, 25).getArgb());
		// Inversion flips the three colour bytes (0x11 to 0xEE) and keeps alpha 0x80.
		assertEquals(0x80EEDDCC, ColorUtils.invertColor(0x80112233));
		// A shift of 10 adds 10% of 255, 25.5, kept as 25 (0x19), to each channel; red 0xF0 + 25
		// passes 255 and is clamped to 0xFF.
		assertEquals(0xFFFF1919, ColorUtils.shiftBrightness(0xFFF00000, 10));
		assertEquals(0xFF000000, ColorUtils.shiftBrightness(0xFF101010, -100));
		// rgbToHsl gives hue in degrees, then saturation and luminosity as percentages; for navy
		// the luminosity is 128 / 2 / 255, about 25.
		assertArrayEquals(new int[] { 0, 100, 50 }, ColorUtils.rgbToHsl(0xFFFF0000));
		assertArrayEquals(new int[] { 240, 100, 25 }, ColorUtils.rgbToHsl(0xFF000080));
		// hslToRgb takes hue, luminosity, then saturation: 240, 50, 100 is pure blue, and
		// luminosity 50 with saturation 0 is grey 127.5, kept as 0x7F.
		assertEquals(0xFF0000FF, ColorUtils.hslToRgb(240, 50, 100));
		assertEquals(0xFF7F7F7F, ColorUtils.hslToRgb(0, 50, 0));
		// adjustColor turns the hue by 120 degrees, red to green, and keeps alpha 0x80.
		assertEquals(0x8000FF00, ColorUtils.adjustColor(0x80FF0000, 120, 0, 0));
		// Darker halves each channel (0x80 to 0x40); lighter multiplies by 1.5 and clamps, so 0x80
		// becomes 0xC0 and 0xF0 becomes 0xFF.
		assertEquals(0xFF404040, ColorUtils.getDarkerColor(0xFF808080).getArgb());
		assertEquals(0xFFFFFFC0, ColorUtils.getLighterColor(0xFFF0F080).getArgb());
		// isWhite ignores alpha, so 0x00FFFFFF counts, and -1 is 0xFFFFFFFF, white.
		assertTrue(ColorUtils.isWhite(0x00FFFFFF) && ColorUtils.isBlack(0xFF000000) && ColorUtils.isBlackOrWhite(-1));
		assertFalse(ColorUtils.hasDarkComponent(0xFFC0C0C0));
	}

	@Test
	public void palettes()
	{
		// The default, contrast and fallback palettes are empty in this copy: no division by zero.
		assertEquals(0xFF000000, ColorUtils.getPaletteColor(3, ColorUtils.PALETTE_TYPE_DEFAULT));
		// Every palette type, PALETTE_TYPE_NONE included, gives opaque black whatever the index.
		assertEquals(0xFF000000, ColorUtils.getPaletteColor(0, ColorUtils.PALETTE_TYPE_CONTRAST));
		assertEquals(0xFF000000, ColorUtils.getPaletteColor(1, ColorUtils.PALETTE_TYPE_NONE));
		int[] palette = { 0xFFFF0000, 0xFF00FF00 };
		// An index inside the array returns its entry unchanged.
		assertEquals(0xFF00FF00, ColorUtils.getColorFromPalette(palette, 1, false));
		// Past the end: the same colours, lighter by 4.5 % of luminosity, then darker.
		assertEquals(ColorUtils.hslToRgb(0, 54, 100), ColorUtils.getColorFromPalette(palette, 2, false));
		// Index 7 over two entries picks entry 7 mod 2 = 1, green at hue 120, on the fourth pass
		// over the array, where the luminosity comes out as 45.
		assertEquals(ColorUtils.hslToRgb(120, 45, 100), ColorUtils.getColorFromPalette(palette, 7, false));
		// The contrast palette keeps the luminosity between 80 and 99.
		assertEquals(ColorUtils.hslToRgb(0, 80, 100), ColorUtils.getColorFromPalette(palette, 0, true));
	}

	@Test
	public void stateColourLists()
	{
		// A negative attribute id means the state must be absent, so this set stands for a view
		// that is not enabled.
		int[] disabled = { -android.R.attr.state_enabled };
		int[] pressed = { android.R.attr.state_enabled, android.R.attr.state_pressed };
		int[] hovered = { android.R.attr.state_enabled, android.R.attr.state_hovered };
		int[] normal = { android.R.attr.state_enabled };
		ColorStateSet one = new ColorStateSet(0xFF0000FF);
		// With one colour, a disabled view gets DEFAULT_GRAY and every enabled state gets the
		// colour.
		assertEquals(WdColor.DEFAULT_GRAY, one.getColorForState(disabled, 0));
		assertEquals(0xFF0000FF, one.getColorForState(pressed, 0));
		// Three colours are normal, pressed and hovered, in that order, as the checks below show;
		// disabled still gives DEFAULT_GRAY.
		ColorStateSet three = new ColorStateSet(0xFF000001, 0xFF000002, 0xFF000003);
		assertEquals(WdColor.DEFAULT_GRAY, three.getColorForState(disabled, 0));
		assertEquals(0xFF000002, three.getColorForState(pressed, 0));
		assertEquals(0xFF000003, three.getColorForState(hovered, 0));
		assertEquals(0xFF000001, three.getColorForState(normal, 0));
		// With two colours, pressed gets the second and any other enabled state the first.
		ColorStateSet two = new ColorStateSet(0xFF000001, 0xFF000002);
		assertEquals(0xFF000002, two.getColorForState(pressed, 0));
		assertEquals(0xFF000001, two.getColorForState(normal, 0));
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		view.setTextColor(0xFF123456);
		// The text list keeps the view's current text colour as its default and gives white to the
		// selected state.
		ColorStateList text = SystemColor.createTextColorStateList(view);
		assertEquals(0xFFFFFFFF, text.getColorForState(new int[] { android.R.attr.state_selected }, 0));
		assertEquals(0xFF123456, text.getColorForState(new int[0], 0));
	}
}
