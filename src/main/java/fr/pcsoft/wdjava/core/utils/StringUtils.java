/*
 * Holds stateless helpers that work on their arguments alone; only the placeholder pattern is
 * shared, and it is compiled once. Where a charset matters, it is named outright rather than taken
 * from the platform default.
 */
package fr.pcsoft.wdjava.core.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the runtime.
 */
public final class StringUtils
{
	/**
	 * The digits are greedy: %12 is placeholder 12, not %1 followed by 2.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+)");

	private StringUtils()
	{
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s)
	{
		return !isEmpty(s);
	}

	/** Replaces every occurrence of what by by; an empty what leaves the string as it is. */
	public static String replace(String src, String what, String by)
	{
		return replace(src, what, by, 0);
	}

	/** Same as replace(src, what, by); option bit 1 ignores the case. */
	public static String replace(String src, String what, String by, int options)
	{
		if (src == null || isEmpty(what))
		{
			return src;
		}
		if ((options & 1) == 0)
		{
			return src.replace(what, by);
		}
		// Pattern.quote makes the searched text literal, quoteReplacement keeps $ and \ in by
		// literal, and UNICODE_CASE folds non-ASCII letters too.
		return Pattern.compile(Pattern.quote(what), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
			.matcher(src).replaceAll(Matcher.quoteReplacement(by));
	}

	/** Puts the values in place of %1, %2, ... in the pattern. */
	public static String substituer(String pattern, String[] values)
	{
		Matcher m = PLACEHOLDER.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			int i = Integer.parseInt(m.group(1)) - 1;
			// A number with no value, such as %3 with two values or %0, stays as written; "%1 of
			// %2" with a and b gives "a of b".
			m.appendReplacement(sb, Matcher.quoteReplacement(i >= 0 && i < values.length ? values[i] : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The tab-separated fields of a line. */
	public static String[] split(String s)
	{
		// Limit -1 keeps trailing empty fields, so a tab that ends a line yields a last empty
		// field.
		return s.split("\t", -1);
	}

	public static String[] splitFields(String s)
	{
		return split(s);
	}

	public static String[] splitLines(String s)
	{
		// \r\n is tried first, so a CRLF pair counts as one break, not two.
		return s.split("\r\n|\n|\r", -1);
	}

	public static String join(String[] items, String separator)
	{
		return items != null ? String.join(separator, items) : "";
	}

	public static String capitalize(String s)
	{
		return isEmpty(s) ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/** The string without its accents. */
	public static String normalize(String s)
	{
		// NFD splits each accented letter into a base and combining marks, which \p{M} then drops,
		// so é gives e; letters that don't decompose stay as they are.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/** The string without its accents, in lower case when options are given, for comparisons. */
	public static String normalize(String s, int options, int unused)
	{
		String n = normalize(s);
		return options != 0 ? n.toLowerCase(Locale.ROOT) : n;
	}

	/** Pads the string on the right with pad, or cuts it, to the given length. */
	public static String padToLength(String s, int length, String pad)
	{
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < length && !isEmpty(pad))
		{
			sb.append(pad);
		}
		// Whole copies of pad are added, then the excess is cut: ab to length 5 with xy gives
		// abxyx, and an empty pad only cuts.
		return sb.length() > length ? sb.substring(0, length) : sb.toString();
	}

	/** The check digit (Luhn, modulo 10) of the digits of the string. */
	public static int computeCheckDigit(String s)
	{
		int sum = 0;
		// Doubling starts on the rightmost digit, the one next to where the check digit goes;
		// non-digits are skipped without changing the turn.
		boolean twice = true;
		for (int i = s.length() - 1; i >= 0; i--)
		{
			char c = s.charAt(i);
			if (c < '0' || c > '9')
			{
				continue;
			}
			int d = (c - '0') * (twice ? 2 : 1);
			sum += d > 9 ? d - 9 : d;
			twice = !twice;
		}
		// The last modulo turns 10 into 0; for 12, the 2 doubles to 4, plus 1 gives 5, so the
		// check digit is 5.
		return (10 - sum % 10) % 10;
	}

	/**
	 * The code of the char in the 8-bit encoding of the standard fonts (Windows-1252, the PDF's
	 * WinAnsiEncoding): Latin-1 chars keep theirs, others (the euro, curly quotes, ...) take
	 * their Windows-1252 code; a char that this encoding lacks keeps its own value.
	 */
	public static int getCharCode(char c)
	{
		if (c < 0x80 || (c >= 0xA0 && c <= 0xFF))
		{
			return c;
		}
		byte[] code = String.valueOf(c).getBytes(Charset.forName("windows-1252"));
		// An unmappable char is encoded as ?, and ? itself never gets here since it is below 0x80;
		// the mask turns the signed byte into 0 to 255.
		return code[0] != '?' ? code[0] & 0xFF : c;
	}

	/** The bytes of a binary string (one char a byte). */
	public static byte[] toByteArray(String s)
	{
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The text of UTF-8 bytes. */
	public static String decode(byte[] bytes)
	{
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
