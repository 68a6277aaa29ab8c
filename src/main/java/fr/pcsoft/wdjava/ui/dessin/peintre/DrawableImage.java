package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Image qu'un pilote d'impression dessine.
 */
public interface DrawableImage
{
}
