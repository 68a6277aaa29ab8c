/*
 * Keeps the document and parent element of a tree node in package fields, which the parser also
 * sets directly; reset clears both links.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A node of the SVG tree: an element (a Figure) or a run of the text of a text element.
 */
abstract class PathElement implements Node {
    SvgImage document = null;
    Element parent = null;

    @Override
    public void setParent(Element element) throws XmlParseException {
        parent = element;
    }

    @Override
    public SvgImage getDocument() {
        return document;
    }

    @Override
    public Node getParent() {
        return parent;
    }

    @Override
    public void reset() {
        document = null;
        parent = null;
    }
}
