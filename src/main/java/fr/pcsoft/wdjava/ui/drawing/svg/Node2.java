package fr.pcsoft.wdjava.ui.drawing.svg;

public interface Node2 {
    void setParent(Element2 element2) throws XmlParseException;

    SvgImage getDocument();

    Node2 getParent();

    void reset();
}
