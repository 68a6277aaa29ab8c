package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtil;
import fr.pcsoft.wdjava.ui.champs.InputField;

/**
 * Replaces every "&amp;" by "1".
 */
class AmpersandFilter implements TextFormatter
{
  final InputMaskManager owner;

  @Override
  public String format(String mask,
                       int inputChar,
                       InputField aOwner)
  {
    if (mask != null)
    {
      mask = StringUtil.replace(mask, "&", "1");
    }

    return mask;
  }


  AmpersandFilter(InputMaskManager owner)
  {
    this.owner = owner;
  }

}
