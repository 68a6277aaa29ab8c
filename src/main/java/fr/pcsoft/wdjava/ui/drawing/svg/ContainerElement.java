/*
 * Keeps child nodes in insertion order in one list, which getChildren returns itself rather than a
 * copy. reset runs the inherited reset, then resets every child before emptying the list.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import java.util.ArrayList;
import java.util.List;

/**
 * An SVG element that holds other nodes: the root, a group, a text, a gradient.
 */
abstract class ContainerElement extends Figure implements Element {
    private final List<PathElement> children = new ArrayList<PathElement>();

    @Override
    public List<PathElement> getChildren() {
        return children;
    }

    @Override
    public void addChild(PathElement pathElement) throws XmlParseException {
        children.add(pathElement);
    }

    @Override
    public void reset() {
        super.reset();
        for (PathElement child : children) {
            child.reset();
        }
        children.clear();
    }
}
