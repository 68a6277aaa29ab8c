/*
 * Keeps the document's pages in order and writes the dictionary that lists them. add() puts pages
 * into a list that is created on first use. writeContent writes one reference per page and then
 * the page count. clear() clears each PageObject before it drops the list.
 */
package fr.pcsoft.wdjava.print.fonts;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class PageList extends PsSection {
	private static final String[] strings = {
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")) };

	@Override
	protected void writeContent(PdfWriter writer) throws IOException {
		PsOutputStream psOutputStream = writer.getOutput();
		psOutputStream.beginDictionary();
		psOutputStream.writeLine(strings[1]);
		StringBuilder builder = new StringBuilder(strings[0]);
		if (this.pages != null && !this.pages.isEmpty()) {
			// pages are numbered right after this object
			int pageId = this.objectId + 1;
			// Example: with this list at id 4 and three pages, the references are 5, 6 and 7. The
			// pages must therefore get their ids in list order, starting right after this object.
			for (PageObject page : this.pages) {
				builder.append(pageId).append(strings[2]);
				++pageId;
			}
		}

		psOutputStream.writeLines(builder.toString(), "");
		// size() reports 0 when no page was added, so an empty list still writes a count.
		psOutputStream.writeLines(strings[3], String.valueOf(this.size()));
		psOutputStream.endDictionary();
	}

	@Override
	public void clear() {
		if (this.pages != null) {
			for (PageObject page : this.pages) {
				page.clear();
			}

			this.pages.clear();
			this.pages = null;
		}

	}

	final void add(PageObject page) {
		if (this.pages == null) {
			this.pages = new LinkedList<>();
		}

		this.pages.add(page);
	}

	/**
	 * Returns null instead of an empty iterator when no page was added or after clear(), so
	 * callers must check for null. last() likewise returns null.
	 */
	public final Iterator<PageObject> iterator() {
		return this.pages != null ? this.pages.iterator() : null;
	}

	public final int size() {
		return this.pages != null ? this.pages.size() : 0;
	}

	public final PageObject last() {
		return this.pages != null ? this.pages.getLast() : null;
	}

	private LinkedList<PageObject> pages = null;

	private static String decode(char[] input) {
		char[] data = input;
		int length = data.length;

		for (int i = 0; length > i; i++) {
			int j = i % 5;
			char c;
			if (j == 0)
				c = '(';
			else if (j == 1)
				c = 6;
			else if (j == 2)
				c = '5';
			else if (j == 3)
				c = '~';
			else
				c = 'D';

			data[i] = (char) (data[i] ^ c);
		}

		String ret = new String(data);
		return ret.intern();
	}

	private static char[] prepare(String source) {
		char[] chars = source.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'D');
		}
		return chars;
	}
}
