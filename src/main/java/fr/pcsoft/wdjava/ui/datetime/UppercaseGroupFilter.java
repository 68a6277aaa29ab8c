/*
 * Upper-cases the typed text and adds a space after every fourth non-space character shown. When a
 * single typed digit or space completes a group of four, a space is appended to it and the shared
 * cursorPosition pair is moved past both characters.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Upper-cases the input and separates it into groups of four characters.
 */
class UppercaseGroupFilter implements TextFormatter
{
  final InputMaskManager owner;

  @Override
  public String format(String typed,
                       int nCarac,
                       EditableField inputField)
  {
    typed = typed.toUpperCase();
    if (typed.length() == 1)
    {
      char c = typed.charAt(0);
      // The check runs after upper-casing, and only digits or a space can trigger the group space;
      // letters pass through upper-cased with no space.
      if (Character.isDigit(c) || (c == 0x20))
      {
        String input;
        String text = typed + " ";

        String displayed = inputField.getTexteAffiche();

        input = StringUtils.replace(displayed, " ", "");
        int nb = input.length();
        // nb counts the non-space characters shown; a remainder of 3 makes the typed one the
        // fourth of its group. Example: ABC plus 4 gives 4 followed by a space. nb must be under
        // 42, so no space is added after the 42nd character.
        if (nb % 4 == 3 && nb < 42)
        {
          typed = text;
          // The caret lands after the typed character and its added space: the shown length plus
          // 2.
          InputMaskManager.cursorPosition[0] = InputMaskManager.cursorPosition[1] = displayed.length() + 2;
        }
      }

    }

    return typed;
  }


  UppercaseGroupFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

}
