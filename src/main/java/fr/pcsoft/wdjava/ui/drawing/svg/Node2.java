package fr.pcsoft.wdjava.ui.drawing.svg;

public interface Node2 {
    void applyElement(Element2 element2) throws XmlParseException;

    SvgImage getBounds();

    Node2 getParent();

    void reset();
}
