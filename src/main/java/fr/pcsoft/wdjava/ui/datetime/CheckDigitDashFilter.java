/*
 * Formats a code of four dash-separated groups while it is typed, one character at a time. It
 * checks the displayed text to cap the digit count of each group and adds a dash when a group
 * fills. When the third group fills, it also appends a modulo 11 check character. When it adds
 * text, it writes the new caret into the shared static InputMaskManager.cursorPosition pair.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Inserts the dashes of a four-group code while typing and, when the third
 * group is complete, appends the modulo 11 check digit.
 */
class CheckDigitDashFilter implements TextFormatter
{
  final InputMaskManager owner;

  @Override
  public String format(String typed,
                       int nCarac,
                       EditableField inputField)
  {
    String text = typed;
    // Only a single typed character is checked; pasted or multi-character input passes through
    // unchanged.
    if (typed.length() == 1)
    {
      char c = typed.charAt(0);
      if (Character.isDigit(c) || c == 0x2D)
      {
        String input = inputField.getTexteAffiche();
        // The limit -1 keeps a trailing empty group, so a text ending in a dash counts that new
        // empty group and nLen equals the number of dashes.
        String[] inputs = input.split("-", -1);
        int nLen = inputs.length - 1, n = inputs[nLen].length();

        // Here c is a digit or a dash, so in the last group a dash is dropped and a digit is kept.
        if (nLen == 3)
        {
          if (!Character.isDigit(c) && c != 'X')
            text = "";
        }
        else if (nLen == 2)
        {
          // The limits are cumulative: the first three groups together hold at most nine digits
          // before a dash is required.
          if (n == 9 - (inputs[0].length() + inputs[1].length())
              && c != 0x2D)
            text = "";
          else if (Character.isDigit(c)
              && n == 8 - (inputs[0].length() + inputs[1].length()))
          {
            // The typed digit completes nine digits; a dash and then the check character follow it
            // in the text returned.
            String withDash = text + "-";

            String str = input.substring(0, nCarac) + withDash
                + input.substring(nCarac);

            str = StringUtils.replace(str, "-", "");
            // weighted sum of the digits, weights 10 down to 1
            int sum = 0, nsize = str.length();
            // With nine digits at indexes 0 to 8, the weights run from 10 down to 2.
            for (int i = 0; i < nsize; i++)
              sum += Character.digit(str.charAt(i), 10) * (10 - i);

            // Example: a sum of 100 gives r 1, t 10, shown as X; a sum of 121 gives r 0, t 11,
            // folded to 0.
            int r = sum % 11, t = 11 - r;
            if (t == 11)
              t = 0;
            String s;
            if (t != 10)
              s = withDash + t;
            else
              s = withDash + "X";

            text = s;
            nLen = input.length() + text.length();
            // Both ends of the selection go past the inserted digit, dash and check character.
            InputMaskManager.cursorPosition[0] = InputMaskManager.cursorPosition[1] = nLen;
          }
        }
        else if (nLen == 1)
        {
          // The first two groups together hold at most eight digits; the digit that reaches eight
          // also gets a dash.
          if (n == 8 - inputs[0].length() && c != 0x2D)
            text = "";
          else if (Character.isDigit(c)
              && n == 7 - inputs[0].length())
          {
            text = text + "-";
            nLen = input.length() + 2;
            InputMaskManager.cursorPosition[0] = InputMaskManager.cursorPosition[1] = nLen;
          }
        }
        else if (nLen == 0)
        {
          // The first group holds five digits; typing the fifth adds the dash, and the caret moves
          // two places past the old end.
          if (n == 5 && c != 0x2D)
            text = "";
          else if (Character.isDigit(c) && n == 4)
          {
            text = text + "-";
            nLen = input.length() + 2;
            InputMaskManager.cursorPosition[0] = InputMaskManager.cursorPosition[1] = nLen;
          }
        }
      }
    }
    return text;
  }


  CheckDigitDashFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

}
