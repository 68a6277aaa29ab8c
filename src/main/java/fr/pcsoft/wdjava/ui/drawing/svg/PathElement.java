package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A node of the SVG tree: an element (a Figure) or a run of the text of a text element.
 */
abstract class PathElement implements Node2 {
    SvgImage document = null;
    Element2 parent = null;

    @Override
    public void setParent(Element2 element2) throws XmlParseException {
        parent = element2;
    }

    @Override
    public SvgImage getDocument() {
        return document;
    }

    @Override
    public Node2 getParent() {
        return parent;
    }

    @Override
    public void reset() {
        document = null;
        parent = null;
    }
}
