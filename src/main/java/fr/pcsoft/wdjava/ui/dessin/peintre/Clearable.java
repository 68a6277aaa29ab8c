/*
 * One method, clear, taking nothing and returning nothing.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Objet dont les données peuvent être libérées.
 */
public interface Clearable
{
	void clear();
}
