/*
 * Holds the project's application-wide procedures behind one instance built at class load. Its
 * only work copies the global name and first name into the header labels of the account window.
 */
package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;

/**
 * The project's procedure collection COL_Application.
 */
public class GWDCPCOL_Application
{
	private static final GWDCPCOL_Application ms_instance = new GWDCPCOL_Application();

	public static GWDCPCOL_Application getInstance()
	{
		return ms_instance;
	}

	public static void init()
	{
	}

	public static void term()
	{
	}

	/**
	 * Refreshes, from the globals, the name and first name that an open FEN_MonCompte shows in its
	 * header.
	 */
	public static void fWD_actualiserInfos()
	{
		GWDFFEN_MonCompte fenetre = GWDPATC_Connect.getInstance().mWD_FEN_MonCompte;
		// Skipped while the window is closed, so a refresh before it opens changes nothing.
		if (fenetre.isOuverte())
		{
			fenetre.mWD_LIB_Nom.setValeur(WDAPIChaine.majuscule(GWDPATC_Connect.vWD_gsNom));
			fenetre.mWD_LIB_Prenom.setValeur(GWDPATC_Connect.vWD_gsPrenom.opPlus(" "));
		}
	}
}
