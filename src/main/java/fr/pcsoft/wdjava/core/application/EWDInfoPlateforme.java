/*
 * Keys passed to WDProjet.getInfoPlateforme; the base project answers 0 for each of them.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * The platform figures that a project gives for the screen it was designed on.
 */
public enum EWDInfoPlateforme
{
	DPI_ECRAN,
	HAUTEUR_BARRE_SYSTEME,
	HAUTEUR_BARRE_TITRE,
	HAUTEUR_ACTION_BAR,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_ECRAN,
	LARGEUR_ECRAN
}
