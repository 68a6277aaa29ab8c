/*
 * Holds the stateless conversions the runtime shares. Numbers are read leniently from the start of
 * a text. Indexes move between WL's 1-based and Java's 0-based form. Dates are written in the
 * 17-digit WL form, and bytes move to and from text through a named charset. Several names are
 * only aliases that call the same underlying method.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The conversions of the runtime: numbers from text, WL (1-based) and Java (0-based) indexes,
 * dates in the WL form (yyyyMMddHHmmssSSS), bytes and text, type names.
 */
public final class ConversionUtils
{
	/**
	 * Year in 4 digits, then month, day, hours, minutes and seconds in 2 digits each, then
	 * milliseconds in 3: 17 digits in all.
	 */
	private static final String WL_DATE_HEURE = "yyyyMMddHHmmssSSS";

	private ConversionUtils()
	{
	}

	// Numbers

	/** The integer at the start of the text (after blanks and a sign), 0 when there is none. */
	public static int toInt(String s)
	{
		// The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3. Values beyond the int
		// range saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
		return (int) toDouble(s);
	}

	public static int parseInt(String s)
	{
		return toInt(s);
	}

	public static int parseValue(String s)
	{
		return toInt(s);
	}

	/** The number at the start of the text (a comma may stand for the point), 0 when there is none. */
	public static double toDouble(String s)
	{
		// Only a prefix has to match: "  -12,5abc" gives -12.5, ",5" gives 0.5 and "abc" gives 0.
		// The comma is turned into a point because Double.parseDouble only accepts the point.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*([-+]?(\\d+([.,]\\d*)?|[.,]\\d+))").matcher(s);
		return m.find() ? Double.parseDouble(m.group(1).replace(',', '.')) : 0;
	}

	public static String intToString(int n)
	{
		return String.valueOf(n);
	}

	// Indexes

	/** The 0-based index of a WL (1-based) one. */
	public static int toIndex(int index)
	{
		return index - 1;
	}

	/** The WL (1-based) index of a 0-based one. */
	public static int toUserIndex(int index)
	{
		return index + 1;
	}

	public static int convertIndex(int index)
	{
		return toUserIndex(index);
	}

	/** The 0-based index that a WL index in text gives, -1 when the text is none. */
	public static int parseIndex(String s)
	{
		// An empty or non-numeric text reads as 0 and so gives -1; "3" gives 2.
		return toIndex(toInt(s));
	}

	/** The key by which an element is asked for by name: its WL (1-based) index. */
	public static int toKey(String name)
	{
		return toInt(name);
	}

	// Types

	/** The name of a WL type code, for messages. */
	public static String getTypeName(int typeCode)
	{
		return String.valueOf(typeCode);
	}

	public static String format(int typeCode)
	{
		return getTypeName(typeCode);
	}

	// Dates

	public static Calendar newCalendar()
	{
		return Calendar.getInstance();
	}

	/** The date in the WL form, in the default time zone. */
	public static String fromDate(Date date)
	{
		return fromDate(date, TimeZone.getDefault());
	}

	/** The date in the WL form, in the given time zone. */
	public static String fromDate(Date date, TimeZone tz)
	{
		// A new formatter for each call, since SimpleDateFormat keeps parse state and may not be
		// shared between threads.
		SimpleDateFormat f = new SimpleDateFormat(WL_DATE_HEURE);
		f.setTimeZone(tz != null ? tz : TimeZone.getDefault());
		return f.format(date);
	}

	/** The date-time of a WL value: a DateHeure, or a date or a date-time in the WL form. */
	public static WDDateHeure toDateHeure(WDObjet valeur, boolean avecDate, boolean avecHeure)
	{
		return new WDDateHeure(valeur.getString());
	}

	// Bytes

	public static byte[] toBytes(String s, String charset)
	{
		return s.getBytes(charset(charset));
	}

	public static String bytesToString(byte[] bytes, String charset)
	{
		return new String(bytes, charset(charset));
	}

	/** The named charset; an empty name gives ISO-8859-1 (one byte a char). */
	private static Charset charset(String name)
	{
		// Charset.forName throws for a name that is malformed or not supported.
		return name == null || name.isEmpty() ? StandardCharsets.ISO_8859_1 : Charset.forName(name);
	}

	/** The binary string (one char a byte) that the base64 data holds. */
	public static String decode(String data, String encoding)
	{
		// ISO-8859-1 maps each byte 0 to 255 to the char with the same code, so the decoded bytes
		// survive as chars one for one; the MIME decoder skips line breaks in the data.
		return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.ISO_8859_1);
	}

	/** The bytes that the base64 data holds, each combined (xor) with the key's bytes in turn. */
	public static byte[] decrypt(String data, String key)
	{
		byte[] bytes = Base64.getMimeDecoder().decode(data);
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		// The key repeats from its start: with a 3-byte key, byte index 3 uses k[0]. The length
		// check keeps i % k.length from dividing by zero. The decoded array is changed in place
		// and returned.
		for (int i = 0; k.length > 0 && i < bytes.length; i++)
		{
			bytes[i] ^= k[i % k.length];
		}
		return bytes;
	}

	/** The text before the padding (the first NUL char). */
	public static String toText(String s)
	{
		int end = s.indexOf('\0');
		// "ab\0cd" gives "ab"; a text without NUL is returned whole.
		return end >= 0 ? s.substring(0, end) : s;
	}
}
