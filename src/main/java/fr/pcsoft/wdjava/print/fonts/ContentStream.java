package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.application.AppSettings;
import fr.pcsoft.wdjava.core.application.ConfigSection;
import fr.pcsoft.wdjava.math.MathUtils;
import java.io.IOException;

public class ContentStream extends PsSection {
	private static final String[] strings = {
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")) };

	@Override
	protected void writeContent(PdfWriter writer) throws IOException {
		PsOutputStream psout = writer.getOutput();
		psout.beginDictionary();
		String rawContent = this.buffer.toString();

		// in debug mode the content is written uncompressed
		if (this.debugMode) {
			psout.writeLines(strings[1], String.valueOf(rawContent.length()));
			psout.endDictionary();
			psout.endLine();
			psout.writeLine(rawContent);
			psout.writeBlankLine();
		} else {
			psout.writeLine(strings[0]);
			byte[] compressed = psout.compressToBytes(rawContent);
			psout.writeLines(strings[1], String.valueOf(compressed.length));
			psout.endDictionary();
			psout.endLine();
			psout.write(compressed);
			psout.writeNewline();
			psout.writeBlankLine();
		}

		buffer = null;
	}

	@Override
	public void clear() {
		this.buffer = null;
	}

	public final ContentStream appendString(String value) {
		buffer.append(value);
		return this;
	}

	public final ContentStream appendDouble(double value) {
		this.buffer.append(MathUtils.round(value, 2));
		return this;
	}

	public final ContentStream appendInt(int value) {
		this.buffer.append(value);
		return this;
	}

	public final ContentStream appendChar(char value) {
		this.buffer.append(value);
		return this;
	}

	public final ContentStream appendFloat(float value) {
		this.buffer.append(MathUtils.round(value, 2));
		return this;
	}

	private StringBuilder buffer = new StringBuilder();
	private boolean debugMode = AppSettings.getBoolean(ConfigSection.DEBUG, strings[2], false);

	private static String decode(char[] input) {
		char[] data = input;
		int length = data.length;

		for (int i = 0; length > i; i++) {
			int j = i % 5;
			char c;
			if (j == 0)
				c = '\u000f';
			else if (j == 1)
				c = 'I';
			else if (j == 2)
				c = 'g';
			else if (j == 3)
				c = '\u000e';
			else
				c = 'U';

			data[i] = (char) (data[i] ^ c);
		}

		String ret = new String(data);
		return ret.intern();
	}

	private static char[] prepare(String source) {
		char[] chars = source.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'U');
		}

		return chars;
	}
}
