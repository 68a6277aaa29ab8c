/*
 * A paint attribute that also reports an integer index through getIndex.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Attribut de dessin repéré par son indice.
 */
public interface IndexedPaintAttribute extends PaintAttribute
{
	int getIndex();
}
