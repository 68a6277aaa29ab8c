package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A gradient: its geometry (in fractions of the box of the shape that it paints) and its stops.
 */
abstract class GradientElement extends ContainerElement {
}
