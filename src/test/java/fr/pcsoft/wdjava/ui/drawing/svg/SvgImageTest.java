/*
 * Parses and rasterises small inline SVG documents, then reads pixels back to check geometry,
 * fills, strokes, gradients, groups, text runs and embedded images. Most tests go through
 * SvgImage's static entry points (bytes, stream, path, resource, file) and check the result with
 * assertShapes, which probes fixed points of the SHAPES document at a given scale. Other tests
 * reach the node tree through findNode, getRoot and getChildren, the bounds in pixels at 96 per
 * inch, the SvgPicture wrapper and Length units.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.fendenex.atc_connect.R;

/** Real pixels need Robolectric's native graphics (its legacy mode draws nothing). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgImageTest
{
	/** A rectangle (a blue line 20 wide) on the left half, a red circle on the right. */
	private static final String SHAPES = "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">\n"
			+ "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\" viewBox=\"0 0 40 20\">"
			+ "<title>t</title><line id=\"bar\" x1=\"0\" y1=\"10\" x2=\"20\" y2=\"10\" style=\"stroke:#0000ff; stroke-width:20\"/>"
			+ "<circle id=\"c\" cx=\"30\" cy=\"10\" r=\"8\" fill=\"#f00\"/></svg>";

	private static byte[] bytes(String svg)
	{
		// UTF-8 matches the default encoding of an XML declaration that names none.
		return svg.getBytes(StandardCharsets.UTF_8);
	}

	private static void assertShapes(Bitmap bitmap, int scale)
	{
		// Probes at document coordinates times scale: middle of the bar (10,10) and centre of the
		// circle (30,10), then (30,1) above the circle and (21,10) just right of the bar, both
		// fully transparent.
		assertEquals(0xFF0000FF, bitmap.getPixel(10 * scale, 10 * scale));
		assertEquals(0xFFFF0000, bitmap.getPixel(30 * scale, 10 * scale));
		assertEquals(0, bitmap.getPixel(30 * scale, scale));
		assertEquals(0, bitmap.getPixel(21 * scale, 10 * scale));
	}

	@Test
	public void rasteriseFromBytesStreamAndFile() throws Exception
	{
		// Twice the document size, so assertShapes probes at scale 2.
		Bitmap bitmap = SvgImage.rasterizeBytes(bytes(SHAPES), 80, 40);
		assertEquals(80, bitmap.getWidth());
		assertShapes(bitmap, 2);
		// Fitted and centred: a 40x40 square shows the 40x20 document in its middle band.
		Bitmap square = SvgImage.rasterizeStream(new ByteArrayInputStream(bytes(SHAPES)), 40, 40);
		// The 40x20 document fills y 10 to 30 of the 40x40 output, so the circle centre is at
		// (30,20) and (10,5) lies in the empty band above.
		assertEquals(0xFFFF0000, square.getPixel(30, 20));
		assertEquals(0, square.getPixel(10, 5));
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shapes.svg");
		Files.write(file.toPath(), bytes(SHAPES));
		assertShapes(SvgImage.rasterizePath(file.getPath(), 40, 20), 1);
		// Without a size: the document's own.
		assertShapes(SvgImage.rasterize(SvgImage.openFile(file), 0, 0), 1);
	}

	/** Resetting a copy of the default paint state leaves the default's lengths whole. */
	@Test
	public void resetOfACopyOfTheDefault() throws Exception
	{
		((PaintState) PaintState.getDefault().clone()).reset();
		// The default paint state must keep its values after a copy of it is reset; a fresh
		// rasterisation shows that bar and circle still come out right.
		assertShapes(SvgImage.rasterizeBytes(bytes(SHAPES), 80, 40), 2);
	}

	@Test
	public void openErrors()
	{
		// A raw resource of the app that is no SVG (a PNG), by id and by name; a missing file.
		assertNull(SvgImage.rasterizeResource(R.raw.question_1775270031111171967_1_54, 10, 10));
		assertNull(SvgImage.openPath("question_1775270031111171967_1_54"));
		// Resource id 0 and an unknown path give null rather than throwing.
		assertNull(SvgImage.openResource(0));
		assertNull(SvgImage.openPath("missing.svg"));
		// An unclosed circle element is malformed XML, so parse gives null even with
		// DEFAULT_FLAGS.
		assertNull(SvgImage.parse(new ByteArrayInputStream(bytes("<svg><circle></svg>")), SvgImage.DEFAULT_FLAGS));
		// Only an svg element may be the root; a circle may have no negative radius.
		assertNull(SvgImage.parse(new ByteArrayInputStream(bytes("<g/>")), 0));
		assertNull(SvgImage.rasterizeBytes(bytes("<svg><circle r=\"-1\"/></svg>"), 10, 10));
		// A document without an svg element is empty: no size, nothing to draw.
		SvgImage empty = SvgImage.parse(new ByteArrayInputStream(bytes("<foo><svg/></foo>")), 0);
		assertNull(empty.getRoot());
		// Such an image has an empty rectangle as bounds, and rasterize gives null for it even
		// when asked for its own size.
		assertEquals(new RectF(), empty.getBounds(96f));
		assertNull(SvgImage.rasterize(empty, 0, 0));
	}

	@Test
	public void loadPicture()
	{
		SvgPicture picture = SvgImage.loadPictureBytes(bytes(SHAPES));
		// The picture takes the document's size, 40, as its intrinsic width, while toPicture with
		// an explicit size uses 80.
		assertEquals(40, picture.getIntrinsicWidth());
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.setBounds(0, 0, 40, 20);
		// setBounds comes before draw so the picture fills the 40x20 bitmap at scale 1.
		picture.draw(new Canvas(bitmap));
		assertShapes(bitmap, 1);
		assertEquals(80, SvgImage.toPicture(SvgImage.parse(new ByteArrayInputStream(bytes(SHAPES)), 0), 80, 40).getIntrinsicWidth());
		assertNotNull(SvgImage.loadPicture(new ByteArrayInputStream(bytes(SHAPES))));
		assertNull(SvgImage.loadPictureAny("missing.svg"));
	}

	@Test
	public void boundsAndLookUp()
	{
		SvgImage image = SvgImage.parse(new ByteArrayInputStream(bytes(SHAPES)), 0);
		assertEquals(new RectF(0, 0, 40, 20), image.getBounds(96f));
		// Look-up takes an id after a leading #; an empty id or an unknown one gives null.
		assertTrue(image.findNode("#c") instanceof Circle);
		assertEquals("bar", ((Figure) image.findNode("#bar")).getName());
		assertNull(image.findNode("#"));
		assertNull(image.findNode("#nothing"));
		// Each node links back to its document and to its parent, here the svg root.
		assertSame(image, image.getRoot().getDocument());
		assertSame(image.getRoot(), image.findNode("#c").getParent());
		// Units and position: x and y move the box, they do not shrink it.
		SvgImage placed = SvgImage.parse(new ByteArrayInputStream(bytes("<svg x=\"10\" y=\"5\" width=\"1in\" height=\"72pt\"/>")), 0);
		// Worked bounds: 1in at 96 per inch is 96, and 72pt is one inch, 96 too, so the box runs
		// from (10,5) to (106,101).
		assertEquals(new RectF(10, 5, 106, 101), placed.getBounds(96f));
		// Width alone keeps the viewBox's proportions; with none of them, 512 square.
		assertEquals(new RectF(0, 0, 50, 25), SvgImage.parse(new ByteArrayInputStream(bytes("<svg width=\"50\" viewBox=\"0 0 4 2\"/>")), 0).getBounds(96f));
		assertEquals(new RectF(0, 0, 512, 512), SvgImage.parse(new ByteArrayInputStream(bytes("<svg/>")), 0).getBounds(96f));
		// reset drops the parsed tree.
		image.reset();
		assertNull(image.getRoot());
	}

	@Test
	public void paintGroupsAndGradients()
	{
		// Both gradient stops sit at 50%, the second written as 0.5, so the ellipse is red on its
		// left half and blue on its right with a hard edge; the circle inside defs is never drawn.
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 40 20\">"
				+ "<defs><linearGradient id=\"lr\"><stop offset=\"50%\" stop-color=\"#f00\"/><stop offset=\"0.5\" style=\"stop-color:#00f\"/></linearGradient>"
				+ "<circle id=\"hidden\" cx=\"5\" cy=\"5\" r=\"5\"/></defs>"
				+ "<ellipse cx=\"10\" cy=\"10\" rx=\"10\" ry=\"5\" fill=\"url(#lr) #0f0\"/>"
				+ "<g transform=\"translate(20,0)\" fill=\"#00ff00\" opacity=\"0.5\"><circle cx=\"10\" cy=\"10\" r=\"5\"/></g>"
				+ "<line x1=\"0\" y1=\"1\" x2=\"40\" y2=\"1\" stroke=\"#000\" stroke-width=\"2\" stroke-dasharray=\"4\"/>"
				+ "<circle cx=\"30\" cy=\"18\" r=\"1.5\" fill=\"url(#none) #ff0\" stroke=\"#f0f\" stroke-width=\"0\"/></svg>";
		Bitmap bitmap = SvgImage.rasterizeBytes(bytes(svg), 40, 20);
		assertEquals(0xFFFF0000, bitmap.getPixel(5, 10));
		assertEquals(0xFF0000FF, bitmap.getPixel(15, 10));
		assertEquals(0, bitmap.getPixel(5, 3));
		// The group's opacity 0.5 brings alpha to about 0x80, within 2, while the translated
		// circle stays full green.
		int half = bitmap.getPixel(30, 10);
		assertEquals(0x80, Color.alpha(half), 2);
		assertEquals(0xFF, Color.green(half));
		// With dashes of 4, the stroke is black at x 2 and empty at x 6, in the first gap.
		assertEquals(0xFF000000, bitmap.getPixel(2, 1));
		assertEquals(0, bitmap.getPixel(6, 1));
		// url(#none) names no element, so the fallback #ff0 fills the circle, and a stroke width
		// of 0 draws no magenta ring.
		assertEquals(0xFFFFFF00, bitmap.getPixel(30, 18));
	}

	@Test
	public void drawText()
	{
		// The newline and spaces before WW are dropped, so the first child holds WW alone, and the
		// tspan follows in the same text element.
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 60 20\"><text x=\"0\" y=\"16\" font-size=\"16\" fill=\"#0f0\">"
				+ "\n  WW <tspan fill=\"#00f\" font-weight=\"bold\">WW</tspan></text></svg>";
		SvgImage image = SvgImage.parse(new ByteArrayInputStream(bytes(svg)), 0);
		TextElement text = (TextElement) image.getRoot().getChildren().get(0);
		assertEquals("WW", ((SegmentTexte) text.getChildren().get(0)).text);
		assertSame(text, ((TextSpan) text.getChildren().get(1)).getTextElement());
		Bitmap bitmap = SvgImage.rasterize(image, 60, 20);
		int greenEnd = -1;
		int blueStart = -1;
		// Scans columns left to right: greenEnd keeps the last column holding an opaque green
		// pixel, blueStart the first holding an opaque blue one.
		for (int x = 0; x < 60; x++)
		{
			for (int y = 0; y < 20; y++)
			{
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) == 0xFF && pixel == 0xFF00FF00)
				{
					greenEnd = x;
				}
				if (Color.alpha(pixel) == 0xFF && pixel == 0xFF0000FF && blueStart < 0)
				{
					blueStart = x;
				}
			}
		}
		assertTrue(greenEnd > 0);
		// The span starts where the first run ends.
		assertTrue(blueStart > greenEnd);
	}

	@Test
	public void imageElement()
	{
		Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		// A 2x2 red PNG is embedded as a base64 data URI and drawn into the 10x10 top-right
		// square; the probes check that square and two points outside it.
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" viewBox=\"0 0 20 20\">"
				+ "<image x=\"10\" y=\"0\" width=\"10\" height=\"10\" xlink:href=\"data:image/png;base64,"
				+ Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"/></svg>";
		Bitmap bitmap = SvgImage.rasterizeBytes(bytes(svg), 20, 20);
		assertEquals(0xFFFF0000, bitmap.getPixel(15, 5));
		assertEquals(0, bitmap.getPixel(5, 3));
		assertEquals(0, bitmap.getPixel(15, 15));
	}

	@Test
	public void lengthUnits()
	{
		// Absolute units go through inches at 96 per inch: 2.54 cm and 25.4 mm are 1 in, 1 pc is a
		// sixth of an inch, 16; 3 em gives 3 here, and a length with no unit is in pixels.
		assertEquals(96f, new Length(1f, LengthUnit.in).toPixels(96f), 0.01f);
		assertEquals(96f, new Length(2.54f, LengthUnit.cm).toPixels(96f), 0.01f);
		assertEquals(96f, new Length(25.4f, LengthUnit.mm).toPixels(96f), 0.01f);
		assertEquals(16f, new Length(1f, LengthUnit.pc).toPixels(96f), 0.01f);
		assertEquals(3f, new Length(3f, LengthUnit.em).toPixels(96f), 0.01f);
		assertEquals(5f, new Length(5f).toPixels(96f), 0.01f);
	}
}
