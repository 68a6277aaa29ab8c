/*
 * Nine units a length can carry, from px through percent.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * Units of an SVG length.
 */
enum LengthUnit {
    px, em, ex, in, cm, mm, pt, pc, percent
}
