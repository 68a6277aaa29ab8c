package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.xml.XmlException;

public abstract interface XmlStringProvider
{
  public abstract String getText(boolean format)
    throws XmlException;
}
