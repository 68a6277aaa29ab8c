/*
 * Turns each ampersand in the typed text into the digit 1, keeping every other character; a null
 * text is returned as it is, with no call to the replace helper.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Replaces every "&amp;" by "1".
 */
class AmpersandFilter implements TextFormatter
{
  final InputMaskManager owner;

  @Override
  public String format(String typed,
                       int position,
                       EditableField inputField)
  {
    if (typed != null)
    {
      typed = StringUtils.replace(typed, "&", "1");
    }

    return typed;
  }


  AmpersandFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

}
