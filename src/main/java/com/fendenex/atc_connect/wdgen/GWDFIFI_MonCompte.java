/*
 * Builds the account form as an internal window. creerChamps makes every control, then
 * initialiserObjet names, places and sizes each one through decrire before the window ends its own
 * initialization. creerChamps must run first, since the description reads the fields it sets. Once
 * clicked, the password button shows the three password fields and raises a flag on the host
 * window.
 */
package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.combo.WDCombo;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/**
 * Internal window "FI_MonCompte": the account form that FEN_MonCompte shows in CFI_MonCompte.
 * The form is hidden until the window fills it; the three password fields stay hidden until
 * BTN_ModifierMDP is clicked.
 */
public class GWDFIFI_MonCompte extends WDFenetreInterne
{
	public WDLibelle mWD_LIB_NomFen;
	public WDLibelle mWD_LIB_PrenomFen;
	public WDChampSaisie mWD_SAI_Nom;
	public WDChampSaisie mWD_SAI_Prenom;
	public WDChampSaisie mWD_SAI_Societe;
	public WDChampSaisie mWD_SAI_AdresseEmail;
	public WDChampSaisie mWD_SAI_NumeroTelephone;
	public WDChampSaisie mWD_SAI_Code_postal;
	public WDCombo mWD_COMBO_Langue;
	public GWDBTN_ModifierMDP mWD_BTN_ModifierMDP;
	public WDChampSaisie mWD_SAI_MDP;
	public WDChampSaisie mWD_SAI_MDP1;
	public WDChampSaisie mWD_SAI_MDP2;

	@Override
	protected void creerChamps()
	{
		mWD_LIB_NomFen = new WDLibelle();
		mWD_LIB_PrenomFen = new WDLibelle();
		mWD_SAI_Nom = new WDChampSaisie();
		mWD_SAI_Prenom = new WDChampSaisie();
		mWD_SAI_Societe = new WDChampSaisie();
		mWD_SAI_AdresseEmail = new WDChampSaisie();
		mWD_SAI_NumeroTelephone = new WDChampSaisie();
		mWD_SAI_Code_postal = new WDChampSaisie();
		mWD_COMBO_Langue = new WDCombo();
		mWD_BTN_ModifierMDP = new GWDBTN_ModifierMDP();
		mWD_SAI_MDP = new WDChampSaisie();
		mWD_SAI_MDP1 = new WDChampSaisie();
		mWD_SAI_MDP2 = new WDChampSaisie();
	}

	@Override
	public void initialiserObjet()
	{
		super.setNom("FI_MonCompte");
		// The form is 320 by 320, and every control spans x 8 to 312, which leaves an 8-pixel
		// margin. Half-width controls are 148 wide at x 8 and 164, and full-width ones are 304
		// wide.
		super.setTailleInitiale(320, 320);
		decrire(mWD_LIB_NomFen, "LIB_NomFen", 8, 8, 148, 24, "", false);
		decrire(mWD_LIB_PrenomFen, "LIB_PrenomFen", 164, 8, 148, 24, "", false);
		decrire(mWD_SAI_Nom, "SAI_Nom", 8, 40, 148, 36, WDChaineMultilangue.getString("Nom", "Name"), false);
		decrire(mWD_SAI_Prenom, "SAI_Prenom", 164, 40, 148, 36, WDChaineMultilangue.getString("Pr\u00e9nom", "First name"), false);
		decrire(mWD_SAI_Societe, "SAI_Societe", 8, 80, 304, 36, WDChaineMultilangue.getString("Soci\u00e9t\u00e9", "Company"), false);
		decrire(mWD_SAI_AdresseEmail, "SAI_AdresseEmail", 8, 120, 304, 36, WDChaineMultilangue.getString("Adresse e-mail", "E-mail address"), false);
		decrire(mWD_SAI_NumeroTelephone, "SAI_NumeroTelephone", 8, 160, 148, 36, WDChaineMultilangue.getString("T\u00e9l\u00e9phone", "Phone"), false);
		decrire(mWD_SAI_Code_postal, "SAI_Code_postal", 164, 160, 148, 36, WDChaineMultilangue.getString("Code postal", "Postcode"), false);
		decrire(mWD_COMBO_Langue, "COMBO_Langue", 8, 200, 304, 36, "", false);
		mWD_BTN_ModifierMDP.setStyleLibelleRepos(11052967, creerPolice_GEN("Arial", -8d, 0), 0, 8421504);
		mWD_BTN_ModifierMDP.setCadreRepos(WDCadreFactory.creerCadre_GEN(27, 11052967, 2631463, 16777215, 2d, 2d, 1, 1));
		decrire(mWD_BTN_ModifierMDP, "BTN_ModifierMDP", 8, 240, 304, 32, WDChaineMultilangue.getString("Modifier le mot de passe", "Change password"), false);
		mWD_SAI_MDP.setMotDePasse(true);
		mWD_SAI_MDP1.setMotDePasse(true);
		mWD_SAI_MDP2.setMotDePasse(true);
		// The password row splits the 304-pixel width into three 96-pixel fields at x 8, 112 and
		// 216, with 8 pixels between them, so the last one ends at 312.
		decrire(mWD_SAI_MDP, "SAI_MDP", 8, 276, 96, 36, WDChaineMultilangue.getString("Actuel", "Current"), false);
		decrire(mWD_SAI_MDP1, "SAI_MDP1", 112, 276, 96, 36, WDChaineMultilangue.getString("Nouveau", "New"), false);
		decrire(mWD_SAI_MDP2, "SAI_MDP2", 216, 276, 96, 36, WDChaineMultilangue.getString("Confirmation", "Confirmation"), false);
		super.terminerInitialisation();
	}

	/**
	 * Describes one control in a fixed order: its own initialization, then owner, name, label,
	 * place, size and initial visibility, then its listeners, then the end of its initialization.
	 * Last, it is registered in the window under the same name given to setNom, so a lookup by
	 * name finds it.
	 */
	private void decrire(WDChamp champ, String nom, int x, int y, int largeur, int hauteur, String libelle, boolean visible)
	{
		champ.initialiserObjet();
		champ.setFenetre(this);
		champ.setNom(nom);
		champ.setLibelle(libelle);
		champ.setPositionInitiale(x, y);
		champ.setTailleInitiale(largeur, hauteur);
		champ.setVisibleInitial(visible);
		// For BTN_ModifierMDP this reaches the override that turns on click listening, which is
		// what lets clicSurBoutonGauche run.
		champ.activerEcoute();
		champ.terminerInitialisation();
		ajouter(nom, champ);
	}

	/**
	 * Classe décrivant le champ "BTN_ModifierMDP": shows the three password fields and sets the
	 * window's gbMdpModifié, so that the next save changes the password.
	 */
	public class GWDBTN_ModifierMDP extends WDBouton
	{
		@Override
		public void clicSurBoutonGauche()
		{
			// The base handling runs first, then the fields are made visible at run time; at
			// description time they were set not visible.
			super.clicSurBoutonGauche();
			mWD_SAI_MDP.setProp(EWDPropriete.PROP_VISIBLE, true);
			mWD_SAI_MDP1.setProp(EWDPropriete.PROP_VISIBLE, true);
			mWD_SAI_MDP2.setProp(EWDPropriete.PROP_VISIBLE, true);
			// The global is looked up by its exact name, accent included, so renaming it in the
			// host window breaks this lookup.
			getFenetreHote().getVariableGlobale("gbMdpModifi\u00e9").setValeur(true);
		}

		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}
}
