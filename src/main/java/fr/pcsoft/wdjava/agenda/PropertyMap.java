/*
 * A string-to-string map of property parameters, created through StringMap with an initial
 * argument of 0. It adds five key constants, produced at class load by the same position-based
 * character XOR used in AgendaQuery but with its own key values. getType reads the entry stored
 * under KEY_ALT and resolves it through StandardProperties.get.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.StringMap;

final class PropertyMap extends StringMap<String, String> {
	public static final String KEY_FLAG = decryptChars(toXorChars(""));

	public static final String KEY_ALT = decryptChars(toXorChars(""));

	public static final String TYPE_KEY = decryptChars(toXorChars(""));

	public static final String KEY_BASE = decryptChars(toXorChars(""));

	public static final String KEY_COUNT = decryptChars(toXorChars(""));

	public PropertyMap() {
		super(0);
	}

	public StandardProperties getType() {
		// A missing KEY_ALT entry returns null without calling StandardProperties.get.
		String sValue = getValue(KEY_ALT);
		return (sValue == null) ? null : StandardProperties.get(sValue);
	}

	// Decodes the obfuscated string constants
	private static String decryptChars(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			int keyIndex = i % 5;
			char ch = chars[i];
			chars[i] = (char) (ch ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 120 : 50) : 47) : 126) : 57));
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(String source) {
		char[] chars = source.toCharArray();
		if (chars.length == 1) {
			// A single-character source gets one extra XOR before decryptChars; sources of any
			// other length pass through unchanged.
			chars[0] ^= 0x78;
		}
		return chars;
	}
}
