package fr.pcsoft.wdjava.ui.datetime;

import java.util.Arrays;

/**
* A formatted text object that uses a mask to format text.
* Valid mask elements:
*   #        any valid number, uses Character.isDigit.
*   U        any letter, uses Character.isLetter.
*   '        escape character, the following mask character is taken literally.
*   All other characters will be directly inserted into the text.
*/
public class MaskedText {
    /** Mask characters. */
    private final char[] maskChars = {'#', 'U'};
    // array is used to check if a character belongs to maskChars by using
    //		the Arrays.binarySearch method.
    // if you add to maskChars, you *must* keep it sorted.

    /** The mask escape character. */
    private final char escapeChar = '\'';
    
    /** Formatting mask in this format can be set using setMask method. */
    private String mask = "";
    
    /** Caret position in the currently formatted text. */
    private int caretPostion;

    /** Current formatted text, including possible 'pending' placeholder characters. */
    private String formattedText = "";
    
    /** Checks if a given input character matches a given mask character. 
    * If it matches, the method returns a possibly modified input character.
    * @param in		the input character
    * @param mask	the mask character
    * @return		the input character that might be modified, 0x04 if
    *				the input doesn't match the mask.
    */
    private char matchesMaskChar(char in, char mask) {
        switch (mask) {
        case '#':
            if (Character.isDigit(in)) {
                return in;
            } else {
                return (char)0x04; // EOT
            }
        case 'U':
            if (Character.isLetter(in)) {
                return Character.toUpperCase(in);
            }
            break;
        }
        return (char)0x04; // EOT
    }

    /**
    * Inserts a String replacing any characters currently there.
    * This method operates directly on the formattedText member variable.
    * @param indexFrom	the first mask position to be affected.
    * @param indexTo	the input count below which missing input is shown as '_'.
    * @param in		the text to be inserted.
    */
    public void replaceText(int indexFrom, int indexTo, String in) {
        int maskLength = mask.length();
        StringBuffer out = new StringBuffer(formattedText);
        int i = 0;          // index of input character
        int subtract = 0;   // count used to keep track of where we are placing input
        for (int it = 0; it < maskLength; it++) {
            char mc = mask.charAt(it);                      // mask character
            if (Arrays.binarySearch(maskChars,mc) > -1) {
                // found a mask character
                if (it < indexFrom) {
                    continue;                           // did not get to input range yet
                } else if (i < in.length()) {
                    // process the inserted string
                    char ic = in.charAt(i);              // input character
                    char oc = matchesMaskChar(ic, mc);
                    if (oc == 0x04) {
                        return;             // match fails, the entire insert request fails
                    }
                    out.setCharAt(it - subtract, oc);
                } else if (i < indexTo) {
                    out.setCharAt(it - subtract, '_');
                } else {
                    break;
                }
            } else {
                // found an escaped or non-formatting mask character
                if (mc == escapeChar) {
                    ++subtract;
                    ++it;
                    continue;                                   // need to skip the escape and the next character
                } else {
                    if (it < indexFrom || i >= in.length()) {
                        continue;        // did not get to input range yet, or no input left
                    }
                    char ic = in.charAt(i);              // input character
                    // a digit, or A/M/P while the first 'U' of the mask is not before this position,
                    // is kept for the next mask character; any other input character is consumed here
                    if ((Character.isDigit(ic))
                        || ((ic == 'A' || ic == 'M' || ic == 'P') && (mask.indexOf('U') >= it))) {
                        continue;
                    }
                }
            }
            i++;
        }

        //keep track of end caret position
        caretPostion = Math.min(maskLength, indexFrom + in.length());

        formattedText = out.toString();
    }

/**
* Create a MaskedText object without mask.
*/
    public MaskedText() {
    }

/**
* Defines the mask formatting of the text.
* Any non-formatting characters will be used as separators inserted by the
* formatter.  However, any applicable separators found in a valid text will 
* be ignored and not treated as a literal match.
* If a format character is preceded by an escape character, it will be 
* treated as a literal match.
*
* @param  mask	the mask
*/
    public void setMask(String mask) {
        this.mask = mask;
	int len = mask.length();
	StringBuffer buffer = new StringBuffer(mask.length());
	// construct the initial formattedText
	for (int ip = 0; ip < len; ++ip) {
	    char fc = mask.charAt(ip);
	    if (Arrays.binarySearch(maskChars,fc) > -1) {
		buffer.append('_');     
	    } else if (fc == this.escapeChar) {
		if (++ip < len) {
		    char ec = mask.charAt(ip);
		    // everything following the escapeChar is taken literally
		    buffer.append(ec);
		}
	    } else {
	        buffer.append(fc);
	    }
        }
        formattedText = buffer.toString();
    }

/**
* Resets the object.
*/
    public void reset() {
        mask = "";
        formattedText = "";
    }

/**
* Replaces the whole block of formatted text with the given input.
* @param  text input text
*/
    public void setText(String text) {
        replaceText(0, formattedText.length(), text);
    }

/**
* Returns the formatted text.
*/
    public String getFormattedText() {
        return formattedText;
    }

/**
* Returns caret position of the formatted text.
*/
    public int getCaretPosition() {
        return caretPostion;
    }
}
