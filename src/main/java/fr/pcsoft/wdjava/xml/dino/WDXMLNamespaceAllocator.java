/*
 * Creates a new WDXMLNamespace with its no-argument constructor on each create call.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class WDXMLNamespaceAllocator
  implements ObjectAllocator<WDXMLNamespace>
{
  @Override
  public WDXMLNamespace create()
  {
    return new WDXMLNamespace();
  }
}
