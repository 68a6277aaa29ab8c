/*
 * An attribute with an alpha value that can be copied, selected into a painter and released.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Attribut de dessin (stylo, brosse, police ...) sélectionnable dans un peintre.
 */
public interface PaintAttribute extends Cloneable
{
	void setAlpha(int alpha);

	boolean hasAlpha();

	int getAlpha();

	PaintAttribute copy();

	void select();

	void release();
}
