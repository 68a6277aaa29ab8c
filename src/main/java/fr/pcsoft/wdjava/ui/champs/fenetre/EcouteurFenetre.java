/*
 * Callbacks that a window sends to each listener added to it, one for each life event.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * Told of the life of a window it was added to (WDFenetre.ajouterEcouteurFenetre).
 */
public interface EcouteurFenetre
{
	void onWindowOpened(Fenetre fenetre);

	void onWindowActivated(Fenetre fenetre);

	void onWindowClosed(Fenetre fenetre);
}
