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
  public String format(String mask,
                       int inputChar,
                       EditableField aOwner)
  {
    if (mask != null)
    {
      mask = StringUtils.replace(mask, "&", "1");
    }

    return mask;
  }


  AmpersandFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

}
