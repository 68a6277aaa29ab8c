/*
 * Sets up the application-level project object that the wdjava runtime works with. The constructor
 * stores the singleton and registers the windows, internal windows, procedure collection and web
 * service. trtInitProjet then replaces the global-variable placeholders with typed values, checks
 * connectivity and picks the nation. declarerRessources pairs file paths with Android resource
 * IDs, and afficherDialogue and afficherSaisie build four numbered two-button questions. The
 * remaining overrides answer the runtime's configuration queries with constants, and WDLanceur
 * points a launcher at this class.
 */
package com.fendenex.atc_connect.wdgen;

import com.fendenex.atc_connect.R;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.ws.WDWSManager;

/**
 * Holds one instance per process through ms_instance, while the application-wide state lives in
 * static fields.
 */
public  class GWDPATC_Connect extends WDProjet
{
	/**
	 * Written only by the constructor, so getInstance returns null until an instance is built and
	 * returns the most recently built one if there are several.
	 */
	private static GWDPATC_Connect ms_instance;
	/**
	 * Every global starts as the shared WDVarNonAllouee.ref object, and trtInitProjet swaps in a
	 * fresh typed value. Code that reads one of these fields before trtInitProjet runs sees that
	 * placeholder, not a number or string.
	 */
	public static WDObjet vWD_gnIDLogin = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsNom = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsPrenom = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsSociete = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsTel = WDVarNonAllouee.ref;
	public static WDObjet vWD_gnNation = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsCodePostal = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsMailATC = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsMailUtilisateur = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsIP = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbSuppression = WDVarNonAllouee.ref;

	/**
	 * Window objects are created in field initializers, which run before the constructor body, so
	 * each one exists when ajouterFenetre registers it.
	 */
	public GWDFFEN_Aide mWD_FEN_Aide = new GWDFFEN_Aide();
	public GWDFFEN_PageAccueil mWD_FEN_PageAccueil = new GWDFFEN_PageAccueil();
	public GWDFFEN_TelechargementDemandeMaj mWD_FEN_TelechargementDemandeMaj = new GWDFFEN_TelechargementDemandeMaj();
	public GWDFFEN_NousContacter mWD_FEN_NousContacter = new GWDFFEN_NousContacter();
	public GWDFFEN_DemandeMaj mWD_FEN_DemandeMaj = new GWDFFEN_DemandeMaj();
	public GWDFFEN_Historique mWD_FEN_Historique = new GWDFFEN_Historique();
	public GWDFFEN_HomePage mWD_FEN_HomePage = new GWDFFEN_HomePage();
	public GWDFFEN_Insciption mWD_FEN_Insciption = new GWDFFEN_Insciption();
	public GWDFFEN_MentionLegales mWD_FEN_MentionLegales = new GWDFFEN_MentionLegales();
	public GWDFFEN_MonCompte mWD_FEN_MonCompte = new GWDFFEN_MonCompte();
	public GWDFFEN_SuppressionCompte mWD_FEN_SuppressionCompte = new GWDFFEN_SuppressionCompte();
	public GWDFFEN_Telechargement mWD_FEN_Telechargement = new GWDFFEN_Telechargement();
	public GWDFFEN_AProposDeNous mWD_FEN_AProposDeNous = new GWDFFEN_AProposDeNous();

	/**
	 * Internal-window objects serve only as fallbacks in the getFI_ methods. ajouterFenetreInterne
	 * receives just their names, never these instances.
	 */
	public GWDFIFI_Aide mWD_FI_Aide = new GWDFIFI_Aide();
	public GWDFIFI_Image mWD_FI_Image = new GWDFIFI_Image();
	public GWDFIFI_MenuDroite mWD_FI_MenuDroite = new GWDFIFI_MenuDroite();
	public GWDFIFI_MonCompte mWD_FI_MonCompte = new GWDFIFI_MonCompte();
	public GWDFIFI_DemandeMaj mWD_FI_DemandeMaj = new GWDFIFI_DemandeMaj();
	public GWDFIFI_AProposDeNous mWD_FI_AProposDeNous = new GWDFIFI_AProposDeNous();

	/**
	 * Static access point to the project object. It returns whatever the constructor last stored,
	 * with no lazy creation.
	 */
	public static GWDPATC_Connect getInstance()
	{
		return ms_instance;
	}

	public GWDPATC_Connect()
	{
		// Assigned before any registration call, so getInstance already returns this object during
		// the rest of the constructor.
		ms_instance = this;
		// Declares the project's two language entries. These are the two languages whose strings
		// each WDChaineMultilangue.getString call below supplies, French first and English second,
		// judging by the texts.
		setLangueProjet(new int[] { 0x00000001, 0x00000002 },new int[] { 0, 0 },0x00000001,false);
		// The same collection is initialized in initCollections and terminated in
		// terminaisonCollections.
		ajouterCollectionProcedures(GWDCPCOL_Application.getInstance());
		// Each window is registered under a name string paired with its field. Renaming one side
		// without the other breaks the pairing.
		ajouterFenetre("FEN_Aide", mWD_FEN_Aide);
		ajouterFenetre("FEN_PageAccueil", mWD_FEN_PageAccueil);
		ajouterFenetre("FEN_TelechargementDemandeMaj", mWD_FEN_TelechargementDemandeMaj);
		ajouterFenetre("FEN_NousContacter", mWD_FEN_NousContacter);
		ajouterFenetre("FEN_DemandeMaj", mWD_FEN_DemandeMaj);
		ajouterFenetre("FEN_Historique", mWD_FEN_Historique);
		ajouterFenetre("FEN_HomePage", mWD_FEN_HomePage);
		ajouterFenetre("FEN_Insciption", mWD_FEN_Insciption);
		ajouterFenetre("FEN_MentionLegales", mWD_FEN_MentionLegales);
		ajouterFenetre("FEN_MonCompte", mWD_FEN_MonCompte);
		ajouterFenetre("FEN_SuppressionCompte", mWD_FEN_SuppressionCompte);
		ajouterFenetre("FEN_Telechargement", mWD_FEN_Telechargement);
		ajouterFenetre("FEN_AProposDeNous", mWD_FEN_AProposDeNous);
		// Internal windows are registered by name only. The getFI_ methods later look them up
		// through WDContexte with these same strings.
		ajouterFenetreInterne("FI_Aide");
		ajouterFenetreInterne("FI_Image");
		ajouterFenetreInterne("FI_MenuDroite");
		ajouterFenetreInterne("FI_MonCompte");
		ajouterFenetreInterne("FI_DemandeMaj");
		ajouterFenetreInterne("FI_AProposDeNous");
		// The web service description URL is also registered as an associated file in
		// declarerRessources, mapped to R.raw.ws_atc_connect_6. Changing the address in one place
		// means changing it in the other.
		WDWSManager.declarerWebService("WS_ATC_Connect", "http://ws.example:8088/WS_ATC_CONNECT_WEB/awws/WS_ATC_Connect.awws?wsdl");

	}

	/**
	 * Every getFEN_ accessor calls checkOuverture on its field before returning it. The field
	 * itself is always returned, never a copy and never null.
	 */
	public GWDFFEN_Aide getFEN_Aide()
	{
		mWD_FEN_Aide.checkOuverture();
		return mWD_FEN_Aide;
	}

	public GWDFFEN_PageAccueil getFEN_PageAccueil()
	{
		mWD_FEN_PageAccueil.checkOuverture();
		return mWD_FEN_PageAccueil;
	}

	/**
	 * Same pattern as the other window accessors: the check first, then the shared instance
	 * created at field initialization.
	 */
	public GWDFFEN_TelechargementDemandeMaj getFEN_TelechargementDemandeMaj()
	{
		mWD_FEN_TelechargementDemandeMaj.checkOuverture();
		return mWD_FEN_TelechargementDemandeMaj;
	}

	public GWDFFEN_NousContacter getFEN_NousContacter()
	{
		mWD_FEN_NousContacter.checkOuverture();
		return mWD_FEN_NousContacter;
	}

	public GWDFFEN_DemandeMaj getFEN_DemandeMaj()
	{
		mWD_FEN_DemandeMaj.checkOuverture();
		return mWD_FEN_DemandeMaj;
	}

	/**
	 * The returned object is the one registered under "FEN_Historique" in the constructor.
	 */
	public GWDFFEN_Historique getFEN_Historique()
	{
		mWD_FEN_Historique.checkOuverture();
		return mWD_FEN_Historique;
	}

	public GWDFFEN_HomePage getFEN_HomePage()
	{
		mWD_FEN_HomePage.checkOuverture();
		return mWD_FEN_HomePage;
	}

	public GWDFFEN_Insciption getFEN_Insciption()
	{
		mWD_FEN_Insciption.checkOuverture();
		return mWD_FEN_Insciption;
	}

	public GWDFFEN_MentionLegales getFEN_MentionLegales()
	{
		mWD_FEN_MentionLegales.checkOuverture();
		return mWD_FEN_MentionLegales;
	}

	public GWDFFEN_MonCompte getFEN_MonCompte()
	{
		mWD_FEN_MonCompte.checkOuverture();
		return mWD_FEN_MonCompte;
	}

	public GWDFFEN_SuppressionCompte getFEN_SuppressionCompte()
	{
		mWD_FEN_SuppressionCompte.checkOuverture();
		return mWD_FEN_SuppressionCompte;
	}

	public GWDFFEN_Telechargement getFEN_Telechargement()
	{
		mWD_FEN_Telechargement.checkOuverture();
		return mWD_FEN_Telechargement;
	}

	public GWDFFEN_AProposDeNous getFEN_AProposDeNous()
	{
		mWD_FEN_AProposDeNous.checkOuverture();
		return mWD_FEN_AProposDeNous;
	}

	/**
	 * Prefers the FI_Aide instance found in the current context and falls back to the mWD_FI_Aide
	 * field when the lookup gives null.
	 */
	public GWDFIFI_Aide getFI_Aide()
	{
		// The returned context is discarded, and only the static WDContexte lookup on the next
		// line supplies the result.
		WDAppelContexte.getContexte();
		// The cast assumes the object registered under "FI_Aide" is a GWDFIFI_Aide. Any other type
		// there throws ClassCastException.
		GWDFIFI_Aide fenetreInterne = (GWDFIFI_Aide)WDContexte.getFenetreInterne("FI_Aide");
		return fenetreInterne==null ? mWD_FI_Aide : fenetreInterne;
	}

	public GWDFIFI_Image getFI_Image()
	{
		WDAppelContexte.getContexte();
		GWDFIFI_Image fenetreInterne = (GWDFIFI_Image)WDContexte.getFenetreInterne("FI_Image");
		return fenetreInterne==null ? mWD_FI_Image : fenetreInterne;
	}

	/**
	 * Same lookup-then-fallback as getFI_Aide, keyed by "FI_MenuDroite".
	 */
	public GWDFIFI_MenuDroite getFI_MenuDroite()
	{
		WDAppelContexte.getContexte();
		GWDFIFI_MenuDroite fenetreInterne = (GWDFIFI_MenuDroite)WDContexte.getFenetreInterne("FI_MenuDroite");
		return fenetreInterne==null ? mWD_FI_MenuDroite : fenetreInterne;
	}

	public GWDFIFI_MonCompte getFI_MonCompte()
	{
		WDAppelContexte.getContexte();
		GWDFIFI_MonCompte fenetreInterne = (GWDFIFI_MonCompte)WDContexte.getFenetreInterne("FI_MonCompte");
		return fenetreInterne==null ? mWD_FI_MonCompte : fenetreInterne;
	}

	/**
	 * Same lookup-then-fallback, keyed by "FI_DemandeMaj". With no live instance in context,
	 * callers get the field object.
	 */
	public GWDFIFI_DemandeMaj getFI_DemandeMaj()
	{
		WDAppelContexte.getContexte();
		GWDFIFI_DemandeMaj fenetreInterne = (GWDFIFI_DemandeMaj)WDContexte.getFenetreInterne("FI_DemandeMaj");
		return fenetreInterne==null ? mWD_FI_DemandeMaj : fenetreInterne;
	}

	public GWDFIFI_AProposDeNous getFI_AProposDeNous()
	{
		WDAppelContexte.getContexte();
		GWDFIFI_AProposDeNous fenetreInterne = (GWDFIFI_AProposDeNous)WDContexte.getFenetreInterne("FI_AProposDeNous");
		return fenetreInterne==null ? mWD_FI_AProposDeNous : fenetreInterne;
	}

	/**
	 * Project start-up processing. It allocates and registers all globals first, then checks
	 * connectivity and sets the nation, so every global is registered before the program can be
	 * ended for lack of a connection.
	 */
	@Override
	public void trtInitProjet()
	{
		// Login identifier is an 8-byte integer starting at 0.
		vWD_gnIDLogin = new WDEntier8();
		vWD_gnIDLogin.setValeur(0);
		// Registered under its name, without the vWD_ prefix. The name string and the static field
		// must keep referring to the same object.
		super.ajouterVariableGlobale("gnIDLogin", vWD_gnIDLogin);
		// Every string global starts as an empty WDChaineU before registration.
		vWD_gsNom = new WDChaineU();
		vWD_gsNom.setValeur("");
		super.ajouterVariableGlobale("gsNom", vWD_gsNom);
		vWD_gsPrenom = new WDChaineU();
		vWD_gsPrenom.setValeur("");
		super.ajouterVariableGlobale("gsPrenom", vWD_gsPrenom);
		vWD_gsSociete = new WDChaineU();
		vWD_gsSociete.setValeur("");
		super.ajouterVariableGlobale("gsSociete", vWD_gsSociete);
		vWD_gsTel = new WDChaineU();
		vWD_gsTel.setValeur("");
		super.ajouterVariableGlobale("gsTel", vWD_gsTel);
		// Unlike the other globals, gnNation gets no setValeur call and keeps the initial value of
		// a new WDEntier4.
		vWD_gnNation = new WDEntier4();
		super.ajouterVariableGlobale("gnNation", vWD_gnNation);
		vWD_gsCodePostal = new WDChaineU();
		vWD_gsCodePostal.setValeur("");
		super.ajouterVariableGlobale("gsCodePostal", vWD_gsCodePostal);
		vWD_gsMailATC = new WDChaineU();
		vWD_gsMailATC.setValeur("");
		super.ajouterVariableGlobale("gsMailATC", vWD_gsMailATC);
		vWD_gsMailUtilisateur = new WDChaineU();
		vWD_gsMailUtilisateur.setValeur("");
		super.ajouterVariableGlobale("gsMailUtilisateur", vWD_gsMailUtilisateur);
		// Unlike the other strings, gsIP starts with a host value rather than an empty string.
		vWD_gsIP = new WDChaineU();
		vWD_gsIP.setValeur("ws.example");
		super.ajouterVariableGlobale("gsIP", vWD_gsIP);
		// The deletion flag starts false.
		vWD_gbSuppression = new WDBooleen();
		vWD_gbSuppression.setValeur(false);
		super.ajouterVariableGlobale("gbSuppression", vWD_gbSuppression);
		// When internetConnecte compares equal to false, the user sees the bilingual error and
		// finProgramme is called.
		if (WDAPINet.internetConnecte().opEgal(false))
		{
			WDAPIDialogue.erreur(WDChaineMultilangue.getString("Veuillez activer le WIFI ou les donn\u00e9es mobiles", "Please activate WIFI"));
			WDAPIVM.finProgramme();
		}
		// Only a system nation of exactly 5 keeps nation 5. Any other value, for example 1, makes
		// nation(3) run, so the application ends up with one of just these two nations.
		if (WDAPIVM.sysNation().opDiff(5))
		{
			WDAPIVM.nation(3);
		}
		else
		{
			WDAPIVM.nation(5);
		}
	}

	/**
	 * Returns fixed metrics per enum case. 0xa0 is 160 for DPI_ECRAN, 0x19 is 25 for both the
	 * system bar and the title bar, 0x30 is 48 for the action bar and 0 for the bottom bar. The
	 * screen is 0x238 (568) high by 0x140 (320) wide.
	 */
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme plateforme)
	{
		switch(plateforme)
		{
			case DPI_ECRAN:
				return 0x000000a0;
			case HAUTEUR_BARRE_SYSTEME:
				return 0x00000019;
			case HAUTEUR_BARRE_TITRE:
				return 0x00000019;
			case HAUTEUR_ACTION_BAR:
				return 0x00000030;
			case HAUTEUR_BARRE_BAS:
				return 0x00000000;
			case HAUTEUR_ECRAN:
				return 0x00000238;
			case LARGEUR_ECRAN:
				return 0x00000140;
		}
		// Any EWDInfoPlateforme value not listed in the switch falls through to 0.
		return 0;
	}

	/**
	 * Each call pairs a path string with an Android resource ID from R, always passing an empty
	 * string as the third argument. Paths are given exactly as written, including spaces, accented
	 * letters and any text after '?', with no normalization here.
	 */
	@Override
	protected void declarerRessources()
	{
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\TÉLÉCHARGER DOCUMENTATION.PNG", R.drawable.telecharger_documentation_60,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\ENTRETIEN_SERVICE.PNG", R.drawable.entretien_service_59,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\TELECHARGEMENT.PNG", R.drawable.telechargement_58,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\MDP.PNG", R.drawable.mdp_53,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\ATTENTION.PNG", R.drawable.attention_52,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\BACKGROUND_LOGO.PNG", R.drawable.background_logo_51,"");
		// This entry and the later one for WIN 8 BLUE_CBOX.PNG come from different folders but
		// carry the same '?' suffix, and they map to two distinct resource IDs.
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\180 WIN 8 BLUE\\WIN 8 BLUE_CBOX.PNG?E12_A1A6A1A6A1A6A1A6A1A6A1A6_8O", R.drawable.win_8_blue_cbox_50_selector_animh1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\OEIL.PNG", R.drawable.oeil_49,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\LOGOATC.PNG", R.drawable.logoatc_48,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\GROUPE.PNG", R.drawable.groupe_47,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\BACKGROUND .PNG", R.drawable.background__46,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\QR ODE.PNG", R.drawable.qr_ode_43,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\MENU_BURGER.PNG", R.drawable.menu_burger_42,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\IMAGEACCUEIL.PNG", R.drawable.imageaccueil_41,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\MESTÉLÉCHARGEMEN.PNG", R.drawable.mestelechargemen_40,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\200 ACTIVFOX\\ACTIVFOX_ROLLOVER.PNG", R.drawable.activfox_rollover_39,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\200 ACTIVFOX\\ACTIVFOX_BREAK_PICT.PNG?E2_4O", R.drawable.activfox_break_pict_38_selector,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\200 ACTIVFOX\\ACTIVFOX_BREAK.PNG?_3NP_4_4_4_4", R.drawable.activfox_break_37_np3_4_4_4_4,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\ANI_CIRCLECROSSINGBALL642.GIF", R.drawable.ani_circlecrossingball642_36,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\RETURN.PNG", R.drawable.return_35,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\LOGIN.PNG", R.drawable.login_34,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\HEADER.PNG", R.drawable.header_33,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\ANI_CIRCLECROSSINGBALL641.GIF", R.drawable.ani_circlecrossingball641_32,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\ANI_CIRCLECROSSINGBALL64.GIF", R.drawable.ani_circlecrossingball64_31,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\QRCODE.PNG", R.drawable.qrcode_30,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\MESTELECHARGEMENTS.PNG", R.drawable.mestelechargements_29,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\MESDEMANDE.PNG", R.drawable.mesdemande_28,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\MENTIONSLEGALES.PNG", R.drawable.mentionslegales_27,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\ESPACEPERSO.PNG", R.drawable.espaceperso_26,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\EMAIL.PNG", R.drawable.email_25,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\DÉSINSCRIPTION.PNG", R.drawable.desinscription_24,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\MENU\\DÉCONNEXION.PNG", R.drawable.deconnexion_23,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\TEMPLE.PNG", R.drawable.temple_22,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\IMAGETOPMENU.PNG", R.drawable.imagetopmenu_21,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\BACKGROUNG\\FONDMENU BURGER.PNG", R.drawable.fondmenu_burger_20,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\WIN 8 BLUE_CBOX.PNG?E12_A1A6A1A6A1A6A1A6A1A6A1A6_8O", R.drawable.win_8_blue_cbox_19_selector_animh1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\210 MATERIAL DESIGN BLUE GREY\\MATERIAL DESIGN BLUE GREY_EDT_READONLY.PNG?E5_3NP_8_8_8_8", R.drawable.material_design_blue_grey_edt_readonly_18_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\GABARITS\\WM\\200 ACTIVFOX\\ACTIVFOX_SELECT.PNG?E5_3NP_4_4_4_4", R.drawable.activfox_select_17_np3_4_4_4_4_selector,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\WEB.PNG", R.drawable.web_16,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\TÉLÉPHONE.PNG", R.drawable.telephone_15,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\LOCALISER.PNG", R.drawable.localiser_14,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\ESPACEPERSO.PNG", R.drawable.espaceperso_13,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\EMAIL.PNG", R.drawable.email_12,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\BOUTONS RS-LKD.PNG", R.drawable.boutons_rs_lkd_11,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\ICONE\\BOUTONS RS-FB.PNG", R.drawable.boutons_rs_fb_10,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\APROPOSDENOUS\\GAINESBLANCHE.PNG", R.drawable.gainesblanche_9,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\APROPOSDENOUS\\GAINEJAUNES.PNG", R.drawable.gainejaunes_8,"");
		super.ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\ATC_CONNECT\\ATC_CONNECT\\IMAGE\\APROPOSDENOUS\\BOBINE.PNG", R.drawable.bobine_7,"");
		// The only non-file entry is the web service description address, mapped to a raw
		// resource. It matches the declaration in the constructor.
		super.ajouterFichierAssocie("http://ws.example:8088/WS_ATC_CONNECT_WEB/awws/WS_ATC_Connect.awws?wsdl", R.raw.ws_atc_connect_6,"");
	}

	/**
	 * Maps dialog ids 0 to 3 to four two-button questions. For each id the caller gets the value
	 * that WDAPIDialogue.dialogue returns, and ids outside 0 to 3 go to the superclass. In every
	 * case the array {1,2} pairs with the two button labels in order, so the first button
	 * corresponds to 1 and the second to 2.
	 */
	@Override
	public WDObjet afficherDialogue(int id, String... parametrage)
	{
		switch(id)
		{
			case 0:
				// Id 0 asks whether to call the contact and passes a pair of raw resources chosen
				// through WDChaineMultilangue.getInt by the current language.
				return WDAPIDialogue.dialogue(WDChaineMultilangue.getString("Voulez-vous appeler votre contact ?", ""),new String[] { WDChaineMultilangue.getString("&Appeler", "Yes"),WDChaineMultilangue.getString("Annuler", "No") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1777526860420785531_1_4, R.raw.question_1777526860420785531_2_5), parametrage);
			case 1:
				return WDAPIDialogue.dialogue(WDChaineMultilangue.getString("Voulez-vous quitter l'application ?", "Do you want to quit ?"),new String[] { WDChaineMultilangue.getString("Oui", "Yes"),WDChaineMultilangue.getString("Annuler", "No") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1776020499376141950_1_44, R.raw.question_1776020499376141950_2_45), parametrage);
			case 2:
				// Ids 2 and 3 form the two account-deletion questions, each with its own wording
				// and resource pair.
				return WDAPIDialogue.dialogue(WDChaineMultilangue.getString("Voulez-vous vraiment supprimer votre compte ?", "Are you sure you want to delete your account?"),new String[] { WDChaineMultilangue.getString("&Supprimer", "Delete"),WDChaineMultilangue.getString("&Ne pas supprimer", "Not Delete") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1775270031111171967_1_54, R.raw.question_1775270031111171967_2_55), parametrage);
			case 3:
				return WDAPIDialogue.dialogue(WDChaineMultilangue.getString("Toutes vos donn\u00e9es seront effac\u00e9es, continuer ?", "\r\nAll your data will be erased, continue?"),new String[] { WDChaineMultilangue.getString("&Continuer", "Continue"),WDChaineMultilangue.getString("&Ne pas continuer", "Not continue") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1775270310288305642_1_56, R.raw.question_1775270310288305642_2_57), parametrage);
			default:
				return super.afficherDialogue(id,parametrage);
		}
	}

	/**
	 * Repeats the same four ids, texts, buttons and resources as afficherDialogue, adding the
	 * caller's title, but calls WDAPIDialogue.saisie. Editing or adding a question means changing
	 * both switches in the same way.
	 */
	@Override
	public WDObjet afficherSaisie(int id, WDObjet title, String... parametrage)
	{
		switch(id)
		{
			case 0:
				return WDAPIDialogue.saisie(WDChaineMultilangue.getString("Voulez-vous appeler votre contact ?", ""),new String[] { WDChaineMultilangue.getString("&Appeler", "Yes"),WDChaineMultilangue.getString("Annuler", "No") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1777526860420785531_1_4, R.raw.question_1777526860420785531_2_5), title, parametrage);
			case 1:
				return WDAPIDialogue.saisie(WDChaineMultilangue.getString("Voulez-vous quitter l'application ?", "Do you want to quit ?"),new String[] { WDChaineMultilangue.getString("Oui", "Yes"),WDChaineMultilangue.getString("Annuler", "No") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1776020499376141950_1_44, R.raw.question_1776020499376141950_2_45), title, parametrage);
			case 2:
				return WDAPIDialogue.saisie(WDChaineMultilangue.getString("Voulez-vous vraiment supprimer votre compte ?", "Are you sure you want to delete your account?"),new String[] { WDChaineMultilangue.getString("&Supprimer", "Delete"),WDChaineMultilangue.getString("&Ne pas supprimer", "Not Delete") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1775270031111171967_1_54, R.raw.question_1775270031111171967_2_55), title, parametrage);
			case 3:
				return WDAPIDialogue.saisie(WDChaineMultilangue.getString("Toutes vos donn\u00e9es seront effac\u00e9es, continuer ?", "\r\nAll your data will be erased, continue?"),new String[] { WDChaineMultilangue.getString("&Continuer", "Continue"),WDChaineMultilangue.getString("&Ne pas continuer", "Not continue") }, new int[] { 1,2 }, 0, 1, 1,"",1, WDChaineMultilangue.getInt(R.raw.question_1775270310288305642_1_56, R.raw.question_1775270310288305642_2_57), title, parametrage);
			default:
				// Unknown ids are delegated with the title and parameters unchanged.
				return super.afficherSaisie(id,title,parametrage);
		}
	}

	/**
	 * Initializes the procedure collection that the constructor registered. terminaisonCollections
	 * is its counterpart.
	 */
	@Override
	public void initCollections()
	{
		GWDCPCOL_Application.init();
	}

	/**
	 * Terminates the same collection that initCollections initialized.
	 */
	@Override
	public void terminaisonCollections()
	{
		GWDCPCOL_Application.term();
	}

	/**
	 * Ties the launcher type to this project through getClasseProjet, which returns the class
	 * object rather than an instance.
	 */
	public static class WDLanceur extends WDAbstractLanceur
	{
		@Override
		public Class<? extends WDProjet> getClasseProjet()
		{
			return GWDPATC_Connect.class;
		}
	}

	/**
	 * Returns an empty address string.
	 */
	@Override
	public String getAdresseEmail()
	{
		return "";
	}

	/**
	 * Returns null here, not an empty string.
	 */
	@Override
	public String getFichierWDM()
	{
		return null;
	}

	/**
	 * Application icon and name come from Android resources, not from string constants.
	 */
	@Override
	public int getIdIconeApplication()
	{
		return R.drawable.logo_2;
	}

	@Override
	public int getIdNomApplication()
	{
		return R.string.app_name;
	}

	@Override
	public String getMotDePasseAnalyse()
	{
		return "";
	}

	/**
	 * The APK name and the project name are the same literal, while getNomAnalyse uses a
	 * lower-case variant.
	 */
	@Override
	public String getNomAPK()
	{
		return "ATC_Connect";
	}

	@Override
	public String getNomAnalyse()
	{
		return "atc_connect";
	}

	/**
	 * Names the configuration this project object describes.
	 */
	@Override
	public String getNomConfiguration()
	{
		return "Application Android";
	}

	@Override
	public String getNomProjet()
	{
		return "ATC_Connect";
	}

	@Override
	public String getNomSociete()
	{
		return "ExampleCompany";
	}

	@Override
	public String getPackageRacine()
	{
		return "com.fendenex.atc_connect";
	}

	/**
	 * The version is a fixed string, so updating it means editing this literal.
	 */
	@Override
	public String getVersionApplication()
	{
		return "1.0.5.0";
	}

	@Override
	public boolean isActiveThemeMaterialDesign()
	{
		return true;
	}

	/**
	 * Answers true to array assignment by copy.
	 */
	@Override
	public boolean isAffectationTableauParCopie()
	{
		return true;
	}

	@Override
	public boolean isAssistanceAutoHFActive()
	{
		return true;
	}

	@Override
	public boolean isCreationAutoFichierDonnees()
	{
		return true;
	}

	/**
	 * Answers false, and HTTPS certificate errors are not reported as ignored.
	 */
	@Override
	public boolean isIgnoreErreurCertificatHTTPS()
	{
		return false;
	}

	/**
	 * The project does not run in ANSI mode.
	 */
	@Override
	public boolean isModeAnsi()
	{
		return false;
	}

	/**
	 * Reports multi-user file management as enabled.
	 */
	@Override
	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return true;
	}

	/**
	 * The last configuration answer is false for logical display units.
	 */
	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

}
