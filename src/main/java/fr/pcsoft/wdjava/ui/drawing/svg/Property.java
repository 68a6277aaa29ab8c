/*
 * Lists the attribute names matched by Property.valueOf on the exact SVG name.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * The SVG attributes that the elements keep themselves (the paint properties go to PaintState).
 */
enum Property {
    x, y, dx, dy, width, height, rx, ry, cx, cy, r, x1, y1, x2, y2, fx, fy, href, offset
}
