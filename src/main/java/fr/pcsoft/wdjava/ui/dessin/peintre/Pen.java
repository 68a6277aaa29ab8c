package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Stylo avec lequel un pilote d'impression trace les bords.
 */
public interface Pen
{
}
