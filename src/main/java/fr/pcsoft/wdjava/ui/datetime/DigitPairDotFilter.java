/*
 * Rebuilds the whole text from its digits alone and splits them into dot-separated pairs from the
 * right. A non-empty text with no digits becomes empty; an empty text is returned unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Keeps only the digits and separates them by pairs with dots; with an odd
 * count the first digit stands alone.
 */
class DigitPairDotFilter implements TextFormatter {
	final InputMaskManager owner;

	@Override
	public String format(String text, int pos, EditableField inputField) {
		if (!text.equals(""))
	    {
	      StringBuffer sb= new StringBuffer();
	      int nso = text.length();
	      StringBuffer str_digit= new StringBuffer();
	      int i= 0;
	      for (int k= 0; k < nso; k++)
	      {
	        char c = text.charAt(k);
	        if (Character.isDigit(c)) {
	          str_digit.append(c);
	        }
	      }
	      int ni= str_digit.length();
	      // An odd count puts the first digit alone. Example: 12345 gives 1.23.45; 1234 gives
	      // 12.34; a single 7 gives 7 with no dot.
	      if (ni % 2 != 0){
	        sb.append(str_digit.charAt(0));
	        if (ni > 1)
	          sb.append('.');
	        i= 1;
	      }
	      // From i onward the remaining count is even, so charAt(i + 1) stays in range.
	      while (i < ni)
	      {
	        sb.append(str_digit.charAt(i));
	        sb.append(str_digit.charAt(i + 1));
	        i= i + 2;
	        // A dot only goes between pairs, never after the last one.
	        if (i < ni)
	          sb.append('.');
	      }
	      text= sb.toString();
	    }
		return text;
	}

	DigitPairDotFilter(InputMaskManager owner){
		this.owner = owner;
	}

}
