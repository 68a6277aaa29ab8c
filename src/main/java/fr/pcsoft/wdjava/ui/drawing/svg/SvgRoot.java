/*
 * Holds the root svg element's position, size and viewBox; applyLength fills the four lengths
 * while the document is parsed, and reset clears them with the container's state so the instance
 * can be reused.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.RectF;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

/**
 * The svg element at the root of the document: its position, its size and its viewBox.
 */
final class SvgRoot extends ContainerElement {
    public Length x = null;
    public Length y = null;
    public Length width = null;
    public Length height = null;
    /**
     * Package-private with no setter in this class; getBounds hands it out as it is, without
     * copying.
     */
    RectF viewBox = null;

    /** The viewBox, or null when the document has none. */
    public RectF getBounds() {
        return viewBox;
    }

    @Override
    public void applyLength(Property property, Length length) throws XmlParseException {
        // The case numbers come from SwitchMaps.PROPERTY: 1 is x, 2 y, 5 width and 6 height.
        switch (SwitchMaps.PROPERTY[property.ordinal()]) {
            case 1:
                x = length;
                break;
            case 2:
                y = length;
                break;
            case 5:
                width = length;
                break;
            case 6:
                height = length;
                break;
            default:
                // Any other property, including one that SwitchMaps maps to 0, trips the debug
                // assertion and changes nothing.
                DebugAssert.fail(property.name());
                break;
        }
    }

    @Override
    public void reset() {
        // The container's state is cleared first, then this element's own fields.
        super.reset();
        x = null;
        y = null;
        width = null;
        height = null;
        viewBox = null;
    }
}
