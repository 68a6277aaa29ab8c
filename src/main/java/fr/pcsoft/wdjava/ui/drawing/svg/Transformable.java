package fr.pcsoft.wdjava.ui.drawing.svg;

interface Transformable extends Node {
}
