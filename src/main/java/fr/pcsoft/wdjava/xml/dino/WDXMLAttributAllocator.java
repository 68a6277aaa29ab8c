/*
 * Creates a new WDXMLAttribut with its no-argument constructor on each create call.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class WDXMLAttributAllocator
  implements ObjectAllocator<WDXMLAttribut>
{
  @Override
  public WDXMLAttribut create()
  {
    return new WDXMLAttribut();
  }
}
