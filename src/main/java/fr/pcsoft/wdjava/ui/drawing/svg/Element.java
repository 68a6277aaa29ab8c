/*
 * Reads a node's children and appends one; appending may fail with XmlParseException.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import java.util.List;

/**
 * An SVG element that holds other nodes.
 */
interface Element extends Node {
    List<PathElement> getChildren();

    void addChild(PathElement pathElement) throws XmlParseException;
}
