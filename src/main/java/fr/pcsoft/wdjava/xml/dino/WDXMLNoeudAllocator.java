/*
 * Creates a new WDXMLNoeud with its no-argument constructor on each create call.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class WDXMLNoeudAllocator
  implements ObjectAllocator<WDXMLNoeud>
{
  @Override
  public WDXMLNoeud create()
  {
    return new WDXMLNoeud();
  }
}
