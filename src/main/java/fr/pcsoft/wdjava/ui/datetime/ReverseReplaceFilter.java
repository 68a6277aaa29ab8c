/*
 * Replaces every occurrence of the second of two fixed strings with the first in the typed text;
 * the caret and field arguments are not read. The strings are built once at class load: charsOf
 * produces the char array, and xorDecode XORs each character with a position-based mask (index
 * modulo 5) and interns the result.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Replaces the second encoded string by the first one.
 */
class ReverseReplaceFilter implements TextFormatter
{
  final InputMaskManager owner;

  /**
   * Built once in the static initializer; format looks for element 1 and puts element 0 in its
   * place.
   */
  private static final String[] replacementPair = {xorDecode(charsOf("")),
                                                   xorDecode(charsOf(""))};

  @Override
  public String format(String typed,
                       int position,
                       EditableField inputField)
  {
    String old = replacementPair[1], new_ = replacementPair[0];
    return StringUtils.replace(typed, old, new_);
  }


  ReverseReplaceFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

  private final static String xorDecode(char[] chars)
  {
    // The array is decoded in place; character i is XORed with __xorMask(i % 5).
    for (int i = 0, n = chars.length; n > i; i++)
      chars[i] = (char) (chars[i] ^ __xorMask(i % 5));
    return new String(chars).intern();
  }

  /**
   * xorDecode only passes 0 to 4, so index 4 takes the default 64.
   */
  private final static int __xorMask(int index)
  {
    int result;
    switch (index)
    {
    case 0:
      result = 0x65;
      break;
    case 1:
      result = 10;
      break;
    case 2:
      result = 0x6c;
      break;
    case 3:
      result = 43;
      break;
    default:
      result = 64;
    }
    return result;
  }


  private static char[] charsOf(String text)
  {
    char[] data = text.toCharArray();
    // A one-character literal is XORed with 0x40, which is 64, the default mask, before xorDecode
    // applies the index-0 mask.
    if (data.length == 1)
    {
      data[0] ^= 0x40;
    }
    return data;
  }
}
