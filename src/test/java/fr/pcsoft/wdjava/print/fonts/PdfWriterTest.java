package fr.pcsoft.wdjava.print.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Writing a PDF file, and the indexed page attributes of its catalog. */
@RunWith(RobolectricTestRunner.class)
public class PdfWriterTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesPagesFontsAndImagesWithTheirCrossReferences() throws Exception
	{
		File file = new File(tmp.getRoot(), "doc.pdf");
		PdfWriter writer = PdfWriter.createFile(file);
		assertEquals(595.28, writer.getWidth(), 0.01);
		assertEquals(841.89, writer.getHeight(), 0.01);

		writer.addFont(new PrintFont("Times-Roman", 12, false, false, false, false, 0));
		writer.addFont(new PrintFont("TIMES-ROMAN", 10, false, false, false, false, 0));
		assertEquals("WinAnsiEncoding", writer.findResource("times-roman").getValue().getValue());
		writer.addResource(new StreamSection(new ByteArrayInputStream(new byte[] { 7, 8, 9 }), 1, 1, 3));
		writer.getCurrentPage().getContent().appendString("BT ").appendDouble(1.005).appendChar(' ').appendInt(7);
		writer.addPage();
		writer.getCurrentPage().getContent().appendString("ET");
		writer.close(true);
		writer.dispose();

		byte[] bytes = Files.readAllBytes(file.toPath());
		String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
		String[] tail = pdf.split("\n");
		int startxref = Integer.parseInt(tail[tail.length - 1]);
		// objects: font, image, page 1 content, page 2 content, resources, info, pages, 2 pages, catalog
		List<Integer> offsets = new ArrayList<>();
		Matcher m = Pattern.compile("\\d{10}").matcher(pdf.substring(startxref));
		while (m.find())
		{
			offsets.add(Integer.parseInt(m.group()));
		}
		assertEquals(10, offsets.size());
		for (int i = 0; i < offsets.size(); i++)
		{
			assertTrue(pdf.startsWith((i + 1) + "\n", offsets.get(i)));
		}
		assertTrue(pdf.substring(offsets.get(1), offsets.get(2)).contains("\n>>\n\n\u0007\u0008\u0009\n"));
		assertEquals("BT 1.01 7", inflate(bytes, offsets.get(2)));
		assertEquals("ET", inflate(bytes, offsets.get(3)));
		// the pages object lists the two pages; the catalog (the trailer's root) points at it
		assertTrue(pdf.substring(offsets.get(6), offsets.get(7)).contains("\n89\n2\n"));
		assertEquals("10\n<<\n\n7\n>>\n\n", pdf.substring(offsets.get(9), startxref));
	}

	private static String inflate(byte[] pdf, int offset) throws Exception
	{
		int start = new String(pdf, StandardCharsets.ISO_8859_1).indexOf(">>\n\n", offset) + 4;
		Inflater inflater = new Inflater();
		inflater.setInput(pdf, start, pdf.length - start);
		byte[] out = new byte[256];
		int n = inflater.inflate(out);
		return new String(out, 0, n, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void pageItemSelectsItselfOnTheCurrentPage() throws Exception
	{
		PdfWriter writer = PdfWriter.createFile(new File(tmp.getRoot(), "items.pdf"));
		PdfCatalog catalog = writer.getCatalog();
		PageItem item = new PageItem(catalog, 3);
		PageItem copy = (PageItem) item.copy();
		assertNotSame(item, copy);
		copy.select();
		assertEquals(3, catalog.getSelectedItem());

		PageObject second = writer.addPage();
		assertSame(second, catalog.getPage());
		assertEquals(-1, catalog.getSelectedItem());
		writer.close(true);
		writer.dispose();
	}
}
