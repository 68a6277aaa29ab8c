/*
 * Describes one page for PdfWriter output. It keeps its writer and owns a ContentStream created in
 * the constructor. writeContent writes a page dictionary that refers by object id to the writer's
 * page list, the writer's resource list and its own content stream. Those ids must already be
 * assigned, because the DebugAssert checks require each one to be positive.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.math.MathUtils;
import fr.pcsoft.wdjava.ui.dessin.peintre.Clearable;
import java.io.IOException;

public class PageObject extends PsSection implements Clearable {
	private static final String[] strings = {
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")) };

	final PdfWriter getWriter() {
		return this.writer;
	}

	final ContentStream getContent() {
		return this.content;
	}

	/**
	 * After clear, both fields are null. getWidth, getHeight and the margin getters would then
	 * throw NullPointerException, so the page must not be used again.
	 */
	@Override
	public void clear() {
		this.writer = null;
		if (this.content != null) {
			this.content.clear();
			this.content = null;
		}
	}

	@Override
	protected void writeContent(PdfWriter writer) throws IOException {
		// Both dimensions are rounded to two decimals before writing, so 595.276 is written as
		// 595.28. The same pair fills two entries.
		double width = MathUtils.round(this.getWidth(), 2);
		double height = MathUtils.round(this.getHeight(), 2);
		PsOutputStream psOutputStream = writer.getOutput();
		psOutputStream.beginDictionary();
		psOutputStream.writeLine(strings[1]);
		int pagesId = writer.getPages().getObjectId();
		int parentId = writer.getPages().getObjectId();
		DebugAssert.assertGreater(pagesId, 0L, strings[0]);
		DebugAssert.assertGreater(parentId, 0L, strings[3]);
		psOutputStream.writeLines(strings[9], String.valueOf(writer.getPages().getObjectId()), strings[4]);
		psOutputStream.writeLines(strings[2], String.valueOf(width), " ", String.valueOf(height), "");
		psOutputStream.writeLines(strings[7], String.valueOf(width), " ", String.valueOf(height), "");
		psOutputStream.writeLines(strings[6], String.valueOf(writer.getResources().getObjectId()), strings[4]);
		DebugAssert.assertGreater(this.content.getObjectId(), 0L, strings[5]);
		psOutputStream.writeLines(strings[8], String.valueOf(this.content.getObjectId()), strings[4]);
		psOutputStream.endDictionary();
	}

	PageObject(PdfWriter writer) {
		this.writer = writer;
		this.content = new ContentStream();
	}

	/**
	 * Size and margins are not stored per page. They are read from the writer on every call, so
	 * all pages share the writer's current values.
	 */
	public final double getWidth() {
		return this.writer.getWidth();
	}

	public final double getHeight() {
		return this.writer.getHeight();
	}

	public final double getMarginRight() {
		return this.writer.getMarginRight();
	}

	public final double getMarginLeft() {
		return this.writer.getMarginLeft();
	}

	public final double getMarginTop() {
		return this.writer.getMarginTop();
	}

	public final double getMarginBottom() {
		return this.writer.getMarginBottom();
	}

	private PdfWriter writer = null;
	private ContentStream content = null;

	private static String decode(char[] input) {
		char[] data = input;
		int length = data.length;

		for (int i = 0; length > i; i++) {
			int j = i % 5;
			char c;
			if (j == 0)
				c = 'C';
			else if (j == 1)
				c = '_';
			else if (j == 2)
				c = 'Q';
			else if (j == 3)
				c = 'N';
			else
				c = 'x';

			data[i] = (char) (data[i] ^ c);
		}

		String ret = new String(data);
		return ret.intern();
	}

	private static char[] prepare(String source) {
		char[] chars = source.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'x');
		}
		return chars;
	}
}
