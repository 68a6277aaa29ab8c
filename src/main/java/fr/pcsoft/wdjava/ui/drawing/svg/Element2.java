package fr.pcsoft.wdjava.ui.drawing.svg;

import java.util.List;

/**
 * An SVG element that holds other nodes.
 */
interface Element2 extends Node2 {
    List<PathElement> getChildren();

    void addChild(PathElement pathElement) throws XmlParseException;
}
