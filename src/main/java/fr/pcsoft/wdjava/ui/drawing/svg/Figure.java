/*
 * Base of elements holding an id in name and an optional PaintState. Every attribute setter here
 * only reports the property through DebugAssert.fail, so a subclass takes an attribute only by
 * overriding the matching setter.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

/**
 * An SVG element: its id, the paint properties that it sets itself and its attributes. An
 * element takes only the attributes that its class knows: the others are reported and left.
 */
abstract class Figure extends PathElement {
    String name = null;
    PaintState style = null;

    public String getName() {
        return name;
    }

    /** A length attribute; an element keeps it by overriding this method or setProperty. */
    public void applyLength(Property property, Length length) throws XmlParseException {
        // A subclass that overrides only setProperty, as LinearGradientElement does, still
        // receives lengths through this forward.
        setProperty(property, length);
    }

    public void setProperty(Property property, Length length) throws XmlParseException {
        DebugAssert.fail(property.name());
    }

    public void applyProperty(Property property, float value) throws XmlParseException {
        DebugAssert.fail(property.name());
    }

    public void setHref(Property property, String href) throws XmlParseException {
        DebugAssert.fail(property.name());
    }

    @Override
    public void reset() {
        super.reset();
        name = null;
        // The style is reset before it is dropped, so its own state is cleared as well.
        if (style != null) {
            style.reset();
            style = null;
        }
    }
}
