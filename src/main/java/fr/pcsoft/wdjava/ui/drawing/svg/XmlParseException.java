/*
 * Checked SAX exception that carries only a message, thrown on structural errors found while
 * parsing.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import org.xml.sax.SAXException;

public final class XmlParseException extends SAXException {
    public XmlParseException(String message) {
        super(message);
    }
}
