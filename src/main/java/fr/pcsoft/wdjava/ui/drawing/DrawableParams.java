/*
 * Holds a target width and height, both 0 until setSize; getDrawable applies them only when both
 * exceed 0.
 */
package fr.pcsoft.wdjava.ui.drawing;

/**
 * How DrawableFactory loads an image: the size in pixels it is drawn at (0 for its own size).
 */
public class DrawableParams
{
	int largeur = 0;
	int hauteur = 0;

	public void setSize(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}
}
