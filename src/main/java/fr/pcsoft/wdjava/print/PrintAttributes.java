package fr.pcsoft.wdjava.print;

/**
 * Attributs d'impression remis au pilote.
 */
public interface PrintAttributes
{
}
