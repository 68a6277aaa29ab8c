/*
 * Gives access to an underlying DOM Node and to another handle returned as its owner.
 */
package fr.pcsoft.wdjava.xml.dino;

import org.w3c.dom.Node;

public interface XmlNodeHandle
{
  Node getNode();
  
  XmlNodeHandle getOwner();
}
