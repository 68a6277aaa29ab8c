/*
 * Rewrites the typed text by replacing each occurrence of one fixed string with another. Both
 * strings are built once, when the class loads. charsOf turns each literal into a char array, and
 * xorDecode XORs every character with a mask picked by its position modulo 5 before interning the
 * result.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Replaces the first encoded string by the second one.
 */
class ForwardLabelFilter implements TextFormatter {

	final InputMaskManager owner;
	
	/**
	 * Index 0 is the text to find and index 1 its replacement; both are computed once in the
	 * static initializer.
	 */
	private static final String[] replacementPair = 
		{xorDecode(charsOf("")),xorDecode(charsOf(""))};
 
	
	ForwardLabelFilter(InputMaskManager owner) {
		this.owner = owner;
	}

	/**
	 * The array passed in is changed in place; position i uses mask __xorMask(i % 5), so the five
	 * masks repeat every five characters.
	 */
	private final static String xorDecode(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++)
			chars[i] = (char) (chars[i] ^ __xorMask(i % 5));
		return new String(chars).intern();
	}
	
	/**
	 * Only indexes 0 to 4 occur, and index 4 takes the default value.
	 */
	private final static int __xorMask(int index) {
		int result;
		switch (index) {
		case 0:
			result = 0x35;
			break;
		case 1:
			result = 0x29;
			break;
		case 2:
			result = 0x4f;
			break;
		case 3:
			result = 0x3d;
			break;
		default:
			result = 0x6;
		}
		return result;
	}

	private static char[] charsOf(String text) {
		char[] data = text.toCharArray();
		// A lone character is also XORed with the default mask value before xorDecode applies the
		// index-0 mask to it.
		if (data.length == 1) {
			data[0] ^= 6;
			return data;
		}
		return data;
	}
	
	@Override
	public String format(String typed, int position, EditableField inputField) {
	String old = replacementPair[0], new_ = replacementPair[1];
			return	StringUtils.replace(typed,old,new_);
	}

}
