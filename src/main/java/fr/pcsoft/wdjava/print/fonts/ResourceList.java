/*
 * Gathers the sections a page can refer to and writes them as one resources dictionary. addEntry
 * and addStream add sections to one list that is created on first use. writeContent groups the
 * ResourceSection items and the StreamSection items into two nested dictionaries of references.
 * clear() clears each item before it drops the list.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import java.io.IOException;
import java.util.LinkedList;

public class ResourceList extends PsSection {
	private static final String[] strings = { decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")) };

	@Override
	public void clear() {
		if (this.items != null) {
			for (PsSection item : this.items) {
				item.clear();
			}

			this.items.clear();
			this.items = null;
		}

	}

	@Override
	protected void writeContent(PdfWriter writer) throws IOException {
		StringBuilder fontRefs = null;
		StringBuilder imageRefs = null;
		PsOutputStream psOutputStream = writer.getOutput();
		psOutputStream.beginDictionary();
		if (this.items != null) {
			for (PsSection section : this.items) {
				int id = section.getObjectId();
				if (section instanceof ResourceSection) {
					if (fontRefs == null) {
						fontRefs = new StringBuilder();
					}

					DebugAssert.assertGreater(id, 0L, strings[7]);
					// Each reference repeats the id. A section with id 7 appends its prefix, then
					// "7 7", then the shared suffix. The StreamSection branch below builds the
					// same shape with its own prefix.
					fontRefs.append(strings[6]).append(id).append(' ').append(id).append(strings[2]);
				}

				if (section instanceof StreamSection) {
					if (imageRefs == null) {
						imageRefs = new StringBuilder();
					}

					DebugAssert.assertGreater(id, 0L, strings[1]);
					imageRefs.append(strings[4]).append(id).append(' ').append(id).append(strings[2]);
				}
			}

			// A group's nested dictionary is written only when at least one section of its type
			// was seen. When items is null, only the outer begin and end are written.
			if (fontRefs != null) {
				psOutputStream.writeLine(strings[5]);
				psOutputStream.beginDictionary();
				psOutputStream.writeString(fontRefs.toString());
				psOutputStream.endDictionary();
			}

			if (imageRefs != null) {
				psOutputStream.writeLine(strings[3]);
				psOutputStream.beginDictionary();
				psOutputStream.writeString(imageRefs.toString());
				psOutputStream.endDictionary();
			}

			psOutputStream.writeLine(strings[0]);
		}

		psOutputStream.endDictionary();
	}

	final boolean addStream(StreamSection section) {
		return this.addItem(section);
	}

	/**
	 * Matches keys without regard to case and returns the first match in insertion order. Items
	 * that are not ResourceSection are skipped. Returns null when nothing was added or nothing
	 * matches.
	 */
	final ResourceSection findByName(String name) {
		if (this.items == null) {
			return null;
		} else {
			for (PsSection item : this.items) {
				if (item instanceof ResourceSection) {
					ResourceSection resource = (ResourceSection) item;
					if (resource.getKey().equalsIgnoreCase(name)) {
						return resource;
					}
				}
			}

			return null;
		}
	}

	boolean addEntry(ResourceSection section) {
		return this.addItem(section);
	}

	/**
	 * LinkedList.add always returns true, so both adders report true, and duplicates are kept.
	 */
	private boolean addItem(PsSection section) {
		if (this.items == null) {
			this.items = new LinkedList<>();
		}

		return this.items.add(section);
	}

	private LinkedList<PsSection> items = null;

	private static String decode(char[] input) {
		char[] data = input;
		int length = data.length;

		for (int i = 0; length > i; i++) {
			int j = i % 5;
			char c;
			if (j == 0)
				c = '-';
			else if (j == 1)
				c = 'g';
			else if (j == 2)
				c = 14;
			else if (j == 3)
				c = '#';
			else
				c = 'N';

			data[i] = (char) (data[i] ^ c);
		}

		String ret = new String(data);
		return ret.intern();
	}

	private static char[] prepare(String source) {
		char[] chars = source.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'N');
		}
		return chars;
	}
}
