/*
 * Creates a new WDXMLDocument with its no-argument constructor on each create call.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class WDXMLDocumentAllocator
  implements ObjectAllocator<WDXMLDocument>
{
  @Override
  public WDXMLDocument create()
  {
    return new WDXMLDocument();
  }
}
