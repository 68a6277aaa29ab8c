/*
 * Orders strings of the form "A\tB" by the product of A and B, smallest first; a string without a
 * usable tab counts as 0.
 */
package fr.pcsoft.wdjava.media;

import java.util.Comparator;

import fr.pcsoft.wdjava.core.ConversionUtils;

class TabPairComparator
  implements Comparator<String>
{
  final CameraController controller;
  
  TabPairComparator(CameraController controller)
  {
    super();
    this.controller = controller;
  }
  
  
  private int parseProduct(String pChaine)
  {
    int position = pChaine.indexOf("\t"); //$NON-NLS-1$
    int result = 0;
    // The tab must be neither first nor last, so both halves are non-empty; for example,
    // "640\t480" gives 640 * 480 = 307200.
    if( position > 0 && position < pChaine.length() - 1 )
    {
      result = ConversionUtils.toInt(pChaine.substring(0,position)) * ConversionUtils.toInt(pChaine.substring(position + 1));
    }
    return result;
  }
  
  
  @Override
  public int compare(String pChaine1, String pChaine2)
  {
    return parseProduct(pChaine1) - parseProduct(pChaine2);
  }
  
}
