/*
 * A transformable container marked as a drawn group; it adds nothing to TransformNode.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

final class TransformElement extends TransformNode implements DrawnGroup {
}
