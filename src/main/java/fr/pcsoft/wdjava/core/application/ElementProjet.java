/*
 * Lets a window reach the project it belongs to through getProjet().
 */
package fr.pcsoft.wdjava.core.application;

/**
 * An element of the project (a window) that holds controls.
 */
public interface ElementProjet
{
	WDProjet getProjet();
}
