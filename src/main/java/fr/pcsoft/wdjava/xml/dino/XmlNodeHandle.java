package fr.pcsoft.wdjava.xml.dino;

import org.w3c.dom.Node;

public abstract interface XmlNodeHandle
{
  public abstract Node getNode();
  
  public abstract XmlNodeHandle getOwner();
}
