/*
 * Lets objects tied to a window check whether it is still open and detach their listener from it.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * A WL window, as the objects bound to one (timers, controls) see it.
 */
public interface Fenetre
{
	/** Whether the window is still open. */
	boolean estOuverte();

	void supprimerEcouteurFenetre(EcouteurFenetre ecouteur);
}
