/*
 * Three ways two stroke segments can meet: miter, round and bevel.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Forme des jonctions entre deux segments d'un trait.
 */
public enum StrokeJoin
{
	MITER,
	ROUND,
	BEVEL
}
