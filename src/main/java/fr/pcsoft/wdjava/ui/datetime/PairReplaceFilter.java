/*
 * Replaces each occurrence of one fixed string in the typed text with another and ignores the
 * caret and the field. The strings are rebuilt once at class load: charsOf makes the char array,
 * and xorDecode XORs each character with a mask chosen by its index modulo 5, then interns the
 * result.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Replaces the first encoded string by the second one.
 */
class PairReplaceFilter implements TextFormatter
{
  final InputMaskManager owner;

  /**
   * Element 0 is the text searched for and element 1 its replacement, computed once when the class
   * initializes.
   */
  private static final String[] replacementPair = {xorDecode(charsOf("")),
                                                   xorDecode(charsOf(""))};

  @Override
  public String format(String typed,
                       int position,
                       EditableField aInput)
  {
    String old = replacementPair[0], new_ = replacementPair[1];
    return StringUtils.replace(typed, old, new_);
  }


  PairReplaceFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

  private final static String xorDecode(char[] chars)
  {
    // Mutates the array passed in; character i takes mask __xorMask(i % 5).
    for (int i = 0, n = chars.length; n > i; i++)
      chars[i] = (char) (chars[i] ^ __xorMask(i % 5));
    return new String(chars).intern();
  }

  /**
   * Only three explicit cases exist, so indexes 3 and 4 from xorDecode both take the default 0x6c
   * and the mask cycle holds two equal values.
   */
  private final static int __xorMask(int index)
  {
    int result;
    switch (index)
    {
    case 0:
      result = 0x41;
      break;
    case 1:
      result = 0x5b;
      break;
    case 2:
      result = 57;
      break;
    default:
      result = 0x6c;
    }
    return result;
  }

  private static char[] charsOf(String text)
  {
    char[] data = text.toCharArray();
    // A one-character array is first XORed with 0x6c, the default mask value, and then xorDecode
    // applies the index-0 mask.
    if (data.length == 1)
    {
      data[0] ^= 0x6c;
    }
    return data;
  }
}
