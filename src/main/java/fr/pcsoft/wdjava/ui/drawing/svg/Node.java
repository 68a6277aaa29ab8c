/*
 * Links a node of the SVG tree to its parent element and its document.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

public interface Node {
    void setParent(Element element) throws XmlParseException;

    SvgImage getDocument();

    Node getParent();

    void reset();
}
