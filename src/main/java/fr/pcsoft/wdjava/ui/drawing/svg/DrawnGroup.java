/*
 * A node type that declares nothing beyond Node.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

interface DrawnGroup extends Node {
}
