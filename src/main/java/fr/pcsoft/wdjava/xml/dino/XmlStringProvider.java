/*
 * Declares one operation that returns text, shaped by a boolean format flag, that may fail with
 * XmlException.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.xml.XmlException;

public interface XmlStringProvider
{
  String getText(boolean format)
    throws XmlException;
}
