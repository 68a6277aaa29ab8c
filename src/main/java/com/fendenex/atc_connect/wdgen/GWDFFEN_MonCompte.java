/*
 * Builds and drives an account-editing window: it creates its fields, places a name banner beside
 * the profile image, and fills an embedded internal window with the user's stored details and with
 * a language list fetched from the WS_ATC_Connect web service. The user data lives in global
 * variables of the shared GWDPATC_Connect instance. This window reads those globals when it fills
 * its fields and overwrites them only after the service accepts an account update.
 * initialiserObjet depends on creerChamps having created every field first. declarerGlobale makes
 * the circular gauge visible, and fWD_remplirIHM, called from init, hides it again once filling
 * ends. The Annuler button reloads the stored values, the Enregistrer button validates and saves,
 * and the return image closes the window without saving.
 */
package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIListe;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.jauge.WDJaugeInfinie;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.WDWSManager;

/**
 * Définition générée de la fenêtre "FEN_MonCompte".<br/>
 */
public class GWDFFEN_MonCompte
	extends
		WDFenetre
{
	/**
	 * Each field reference below stays null until creerChamps assigns it. It is then configured
	 * and registered under its name in initialiserObjet.
	 */
	public GWDJAUGE_NativeCirculaire mWD_JAUGE_NativeCirculaire;
	public GWDCFI_MonCompte mWD_CFI_MonCompte;
	public GWDBTN_Annuler mWD_BTN_Annuler;
	public GWDBTN_Enregistrer mWD_BTN_Enregistrer;
	public GWDIMG_Retour mWD_IMG_Retour;
	public GWDLIB_Prenom mWD_LIB_Prenom;
	public GWDLIB_Nom mWD_LIB_Nom;
	public GWDIMG_Profil mWD_IMG_Profil;
	public GWDIMG_Bar mWD_IMG_Bar;
	public GWDIMG_Fond mWD_IMG_Fond;
	/**
	 * The three groups are only initialised and registered by name in this class; nothing shown
	 * here reads them afterwards.
	 */
	public WDGroupe mWD_GR_Plan1;
	public WDGroupe mWD_GR_Plan2;
	public WDGroupe mWD_GR_Plan3;

	/**
	 * Holds the "password changed" flag. It stays the unallocated placeholder until
	 * declarerGlobale replaces it with a boolean set to false. Enregistrer checks it before
	 * sending a password change, and Annuler resets it.
	 */
	public WDObjet vWD_gbMdpModifie = WDVarNonAllouee.ref;

	/**
	 * These overrides return fixed settings that the WDFenetre base class reads. The numeric codes
	 * are passed through as they stand.
	 */
	@Override
	public int getModeContexteHF()
	{
		return 1;
	}
	@Override
	public int getModeActionBar()
	{
		return 0;
	}
	@Override
	public boolean isThemeDark()
	{
		return false;
	}
	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}
	@Override
	public int getModeBarreSysteme()
	{
		return 1;
	}
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	/**
	 * The base init runs first. fWD_remplirIHM then fills the internal window's fields, and the
	 * save button receives focus last, after the content has been set.
	 */
	@Override
	public void init()
	{
		super.init();
		fWD_remplirIHM();
		WDAPIDivers.donneFocus(mWD_BTN_Enregistrer);
	}

	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();
	}

	/**
	 * Loads the account view. If the device reports an internet connection, it copies the stored
	 * user globals into the internal window's fields, refills the language combo from the web
	 * service, selects the language matching the current nation, and makes the account fields
	 * visible. Otherwise it only shows an error. Both init and the Annuler button call it, so
	 * every call must leave the combo and fields in a complete state on its own.
	 */
	public void fWD_remplirIHM()
	{
		// Opens the local-procedure context. The finally block pairs it with finExecProcLocale, so
		// the context is closed even if the web service call throws.
		initExecProcLocale("RemplirIHM");
		// All three locals start as the unallocated placeholder and are assigned only on the
		// connected path.
		WDObjet vWD_ListeLangue = WDVarNonAllouee.ref;

		WDObjet vWD_UnParmiListe = WDVarNonAllouee.ref;
		WDObjet vWD_Compteur = WDVarNonAllouee.ref;


		try
		{
			// Code associé à la procédure locale RemplirIHM
			vWD_ListeLangue = new WDInstance(new WDWSEntiteXSD("WS_ATC_Connect", "ListeLangueResponse"));
			// The response container is built before the connectivity test, but it is filled only
			// on the connected path. When offline, the fields of the internal window are not made
			// visible here, and only the error dialog appears.
			if (WDAPINet.internetConnecte().getBoolean()) {
				// The language list is requested only once the connectivity test has passed.
				vWD_ListeLangue.setValeur(WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode("ListeLangue", null));
				// Each field of the internal window is addressed by its element name through
				// getElement. LIB_NomFen gets the surname in upper case, while SAI_Nom keeps it
				// exactly as stored.
				mWD_CFI_MonCompte.getElement("mWD_SAI_AdresseEmail").setValeur(GWDPATC_Connect.getInstance().vWD_gsMailUtilisateur);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Societe").setValeur(GWDPATC_Connect.getInstance().vWD_gsSociete);
				mWD_CFI_MonCompte.getElement("mWD_SAI_NumeroTelephone").setValeur(GWDPATC_Connect.getInstance().vWD_gsTel);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Nom").setValeur(GWDPATC_Connect.getInstance().vWD_gsNom);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Prenom").setValeur(GWDPATC_Connect.getInstance().vWD_gsPrenom);
				mWD_CFI_MonCompte.getElement("mWD_LIB_PrenomFen").setValeur(GWDPATC_Connect.getInstance().vWD_gsPrenom);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Code_postal").setValeur(GWDPATC_Connect.getInstance().vWD_gsCodePostal);
				mWD_CFI_MonCompte.getElement("mWD_LIB_NomFen").setValeur(WDAPIChaine.majuscule(GWDPATC_Connect.getInstance().vWD_gsNom));
				// Remplit la combo des langues avec la liste renvoyée par le webservice
				WDAPIListe.listeSupprimeTout(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_COMBO_Langue);
				// The combo is emptied first, so that repeated calls such as the one from Annuler
				// do not append the list twice. The counter walks the result array from 1 up to
				// its occurrence count inclusive. With 3 languages it adds entries 1, 2 and 3,
				// then stops when the counter reaches 4. With no languages the loop body never
				// runs and the combo stays empty.
				vWD_Compteur = new WDEntier4(1);
				while (vWD_Compteur.opInfEgal(vWD_ListeLangue.get("ListeLangueResult").getProp(EWDPropriete.PROP_OCCURRENCE))) {
					WDAPIListe.listeAjoute(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_COMBO_Langue, vWD_ListeLangue.get("ListeLangueResult").get(vWD_Compteur).getString());
					vWD_Compteur.opInc();
				}
				// The combo is reached here through the project's getFI_MonCompte accessor, while
				// the selection below is written through getElement on mWD_CFI_MonCompte.
				vWD_UnParmiListe = GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_COMBO_Langue;
				// Sélectionne la langue correspondant à la nation courante
				mWD_CFI_MonCompte.getElement("mWD_COMBO_Langue").setValeur(WDAPIListe.listeCherche(vWD_UnParmiListe, WDAPIVM.langueVersNom(WDAPIVM.nationVersLangue(GWDPATC_Connect.getInstance().vWD_gnNation.getInt()).getInt()).getString()));
				// The account fields and the password-change button are made visible only on this
				// connected path, after their values have been set.
				mWD_CFI_MonCompte.getElement("mWD_LIB_NomFen").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_LIB_PrenomFen").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_AdresseEmail").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Code_postal").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_NumeroTelephone").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Societe").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Nom").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_SAI_Prenom").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_COMBO_Langue").setProp(EWDPropriete.PROP_VISIBLE, true);
				mWD_CFI_MonCompte.getElement("mWD_BTN_ModifierMDP").setProp(EWDPropriete.PROP_VISIBLE, true);
			} else {
				WDAPIDialogue.erreur(WDChaineMultilangue.getString("Veuillez activer le WIFI ou les données mobiles", "Please activate WIFI"));
			}
			// This runs after both branches, so the gauge made visible by declarerGlobale is
			// hidden whether or not the device is online. It is not reached if an earlier call
			// throws, because the finally block only closes the procedure context.
			mWD_JAUGE_NativeCirculaire.setProp(EWDPropriete.PROP_VISIBLE, false);
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Sets up the header banner from the stored names. Then it shows the loading gauge and creates
	 * the window global flag.
	 */
	@Override
	public void declarerGlobale(WDObjet []lstParametre)
	{
		super.declarerGlobale(lstParametre, 0, 0);

		if (lstParametre!=null)
		{
			int nbParametres = lstParametre.length;
		}

		// The banner is shown when at least one of the stored surname or first name is non-empty;
		// the single | evaluates both comparisons. When both are empty, the two labels and the
		// profile image are hidden instead.
		if (GWDPATC_Connect.getInstance().vWD_gsNom.opDiff("") | GWDPATC_Connect.getInstance().vWD_gsPrenom.opDiff("")) {
			mWD_LIB_Nom.setProp(EWDPropriete.PROP_VISIBLE, true);
			mWD_LIB_Prenom.setProp(EWDPropriete.PROP_VISIBLE, true);
			mWD_IMG_Profil.setProp(EWDPropriete.PROP_VISIBLE, true);
			// The surname is displayed in upper case and the first name with a trailing space. The
			// lines below measure these same strings, so each width matches the displayed text.
			mWD_LIB_Nom.setValeur(WDAPIChaine.majuscule(GWDPATC_Connect.getInstance().vWD_gsNom));
			mWD_LIB_Prenom.setValeur(GWDPATC_Connect.getInstance().vWD_gsPrenom.opPlus(" "));
			// Aligne le nom puis le prénom à gauche de l'image de profil
			mWD_LIB_Nom.setProp(EWDPropriete.PROP_X, mWD_IMG_Profil.getProp(EWDPropriete.PROP_X).opMoins(WDAPIDivers.texteLargeur(mWD_LIB_Nom, WDAPIChaine.majuscule(GWDPATC_Connect.getInstance().vWD_gsNom).getString())).opMoins(5));
			mWD_LIB_Nom.setProp(EWDPropriete.PROP_LARGEUR, WDAPIDivers.texteLargeur(mWD_LIB_Nom, WDAPIChaine.majuscule(GWDPATC_Connect.getInstance().vWD_gsNom).getString()).opPlus(2));
			mWD_LIB_Prenom.setProp(EWDPropriete.PROP_X, mWD_LIB_Nom.getProp(EWDPropriete.PROP_X).opMoins(WDAPIDivers.texteLargeur(mWD_LIB_Prenom, GWDPATC_Connect.getInstance().vWD_gsPrenom.opPlus(" ").getString())).opMoins(3));
			mWD_LIB_Prenom.setProp(EWDPropriete.PROP_LARGEUR, WDAPIDivers.texteLargeur(mWD_LIB_Prenom, GWDPATC_Connect.getInstance().vWD_gsPrenom.opPlus(" ").getString()).opPlus(5));
		} else {
			mWD_LIB_Nom.setProp(EWDPropriete.PROP_VISIBLE, false);
			mWD_LIB_Prenom.setProp(EWDPropriete.PROP_VISIBLE, false);
			mWD_IMG_Profil.setProp(EWDPropriete.PROP_VISIBLE, false);
		}
		// The gauge stays visible until fWD_remplirIHM hides it at the end of filling.
		mWD_JAUGE_NativeCirculaire.setProp(EWDPropriete.PROP_VISIBLE, true);
		// The flag is allocated as a boolean set to false. It is registered with the window's
		// globals under the accented name gbMdpModifié, which is not the Java identifier.
		vWD_gbMdpModifie = new WDBooleen();
		vWD_gbMdpModifie.setValeur(false);
		super.ajouterVariableGlobale("gbMdpModifié",vWD_gbMdpModifie);
	}

	/**
	 * Only instantiates the field objects; none of them is configured yet. initialiserObjet
	 * dereferences every one of these references, so it would throw a NullPointerException if this
	 * method had not run first.
	 */
	@Override
	protected void creerChamps()
	{
		// Champs
		mWD_GR_Plan1 = new WDGroupe();
		mWD_GR_Plan2 = new WDGroupe();
		mWD_GR_Plan3 = new WDGroupe();
		mWD_IMG_Fond = new GWDIMG_Fond();
		mWD_IMG_Bar = new GWDIMG_Bar();
		mWD_IMG_Profil = new GWDIMG_Profil();
		mWD_LIB_Nom = new GWDLIB_Nom();
		mWD_LIB_Prenom = new GWDLIB_Prenom();
		mWD_IMG_Retour = new GWDIMG_Retour();
		mWD_BTN_Enregistrer = new GWDBTN_Enregistrer();
		mWD_BTN_Annuler = new GWDBTN_Annuler();
		mWD_CFI_MonCompte = new GWDCFI_MonCompte();
		mWD_JAUGE_NativeCirculaire = new GWDJAUGE_NativeCirculaire();
	}

	/**
	 * Configures the window itself. For each field it then calls that field's own initialiserObjet
	 * before registering it with ajouter under its name, and it finishes with
	 * terminerInitialisation once every field has been added.
	 */
	@Override
	public void initialiserObjet()
	{
		// initialisation de la fenêtre
		super.setQuid(2886203412121052936L);
		super.setChecksum("1365360535");
		super.setNom("FEN_MonCompte");
		super.setType(1);
		super.setBulle(WDChaineMultilangue.getString("", ""));
		super.setMenuContextuelSysteme();
		super.setCurseurSouris(0);
		super.setNote("",WDChaineMultilangue.getString("", ""));
		super.setCouleur(0);
		super.setCouleurFond(16777215);
		super.setPositionInitiale(0,0);
		// The fields are laid out inside this 320-wide space: the header image covers y 0 to 48,
		// the internal window y 48 to 368, the bottom image starts at y 376, and both buttons sit
		// at y 395 with a height of 40.
		super.setTailleInitiale(320,525);
		super.setTitre(WDChaineMultilangue.getString("", ""));
		super.setTailleMin(-1,-1);
		super.setTailleMax(20000,20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(2);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond(WDChaineMultilangue.getString("", ""),8,0,1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);
		// The window-level activerEcoute is empty, so clicks are wired only by the fields that
		// override it.
		activerEcoute();

		// Propriete du DecoupageConteneur.
		mWD_GR_Plan1.init("GR_Plan1");
		ajouter("GR_Plan1",mWD_GR_Plan1);

		// Propriete du DecoupageConteneur.
		mWD_GR_Plan2.init("GR_Plan2");
		ajouter("GR_Plan2",mWD_GR_Plan2);

		// Propriete du DecoupageConteneur.
		mWD_GR_Plan3.init("GR_Plan3");
		ajouter("GR_Plan3",mWD_GR_Plan3);

		// Creation de IMAGE "IMG_Fond".
		mWD_IMG_Fond.initialiserObjet();
		// Fields are added in order of increasing altitude, from IMG_Fond at 1 up to the gauge at
		// 10, the highest altitude value in this window.
		super.ajouter("IMG_Fond",mWD_IMG_Fond);

		// Creation de IMAGE "IMG_Bar".
		mWD_IMG_Bar.initialiserObjet();
		super.ajouter("IMG_Bar",mWD_IMG_Bar);

		// Creation de IMAGE "IMG_Profil".
		mWD_IMG_Profil.initialiserObjet();
		super.ajouter("IMG_Profil",mWD_IMG_Profil);

		// Creation de LIBELLE "LIB_Nom".
		mWD_LIB_Nom.initialiserObjet();
		super.ajouter("LIB_Nom",mWD_LIB_Nom);

		// Creation de LIBELLE "LIB_Prénom".
		mWD_LIB_Prenom.initialiserObjet();
		// The field is registered under the accented name LIB_Prénom, so any lookup by name has to
		// use that spelling rather than the Java identifier.
		super.ajouter("LIB_Prénom",mWD_LIB_Prenom);

		// Creation de IMAGE "IMG_Retour".
		mWD_IMG_Retour.initialiserObjet();
		super.ajouter("IMG_Retour",mWD_IMG_Retour);

		// Creation de BOUTON "BTN_Enregistrer".
		mWD_BTN_Enregistrer.initialiserObjet();
		super.ajouter("BTN_Enregistrer",mWD_BTN_Enregistrer);

		// Creation de BOUTON "BTN_Annuler".
		mWD_BTN_Annuler.initialiserObjet();
		super.ajouter("BTN_Annuler",mWD_BTN_Annuler);

		// Creation de FEN. INTERNE "CFI_MonCompte".
		mWD_CFI_MonCompte.initialiserObjet();
		super.ajouter("CFI_MonCompte",mWD_CFI_MonCompte);

		// Creation de JAUGE "JAUGE_NativeCirculaire".
		mWD_JAUGE_NativeCirculaire.initialiserObjet();
		super.ajouter("JAUGE_NativeCirculaire",mWD_JAUGE_NativeCirculaire);
		// Fin de l'initialisation

		super.terminerInitialisation();
	}

	/**
	 * Both accessors return the shared GWDPATC_Connect singleton. That singleton also holds the
	 * user globals and the instance of this window opened by the profile image.
	 */
	@Override
	public WDProjet getProjet() {
		return GWDPATC_Connect.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		// L'ensemble contenant la définition de la fenêtre
		return GWDPATC_Connect.getInstance();
	}

	/**
	 * Empty, so the window itself registers no listeners.
	 */
	@Override
	public void activerEcoute() {
	}

	/**
	 * Returns the fixed template name, passed to the base class as it stands.
	 */
	@Override
	public String getNomGabarit()
	{
		return "200 ACTIVFOX#WM";
	}

	/**
	 * The window has no title bar, opens maximised, and keeps the action bar from hiding
	 * automatically.
	 */
	@Override
	public boolean isAvecBarreDeTitre()
	{
		return false;
	}

	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	/**
	 * Classe décrivant le champ "JAUGE_NativeCirculaire".
 	 */
	class GWDJAUGE_NativeCirculaire
		extends WDJaugeInfinie
	{
		/**
		 * The gauge is placed at 143,145 with a size of 34 by 31, at the highest altitude value of
		 * the window's fields. It stays hidden until declarerGlobale shows it.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// The inner class reaches the enclosing window through GWDFFEN_MonCompte.this, which
			// is why these field classes are not static.
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886280181616452675L);
			super.setChecksum("-1685156333");
			super.setNom("JAUGE_NativeCirculaire");
			super.setType(113);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("Jauge", "Jauge"));
			super.setCurseurSouris(0);
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setEtatInitial(0);
			super.setPositionInitiale(143,145);
			super.setTailleInitiale(34,31);
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			// Starting hidden lets the gauge appear only between declarerGlobale and the end of
			// fWD_remplirIHM.
			super.setVisibleInitial(false);
			super.setAltitude(10);
			super.setAncrageInitial(5,1000,1000,500,500,0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0,creerPolice_GEN("MS Shell Dlg",-11d,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,-251658240,-218103808,-1,2d,2d,1,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}

		/**
		 * Returns the gauge type code that the WDJaugeInfinie base reads.
		 */
		@Override
		protected int getTypeJauge() {
			return 1;
		}
	}
	/**
	 * Classe décrivant le champ "CFI_MonCompte".
 	 */
	class GWDCFI_MonCompte
		extends WDChampFenetreInterne
	{
		/**
		 * Hosts the internal window whose elements fWD_remplirIHM and the buttons address by name.
		 * It sits just under the header, at y 48, and is 320 by 320.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886275955291890038L);
			super.setChecksum("-1761938082");
			super.setNom("CFI_MonCompte");
			super.setType(31);
			super.setLibelle(WDChaineMultilangue.getString("", ""));
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setPositionInitiale(0,48);
			super.setTailleInitiale(320,320);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			// Tab order puts this field third, after save (1) and cancel (2).
			super.setNumTab(3);
			super.setAltitude(9);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setPersistant(false);
			// Loads the internal window named FI_MonCompte. The element names used with getElement
			// elsewhere in this class refer to its fields.
			super.setFenetreInterne("FI_MonCompte");
			super.setTauxParallaxe(0,0);
			super.setCouleurTexteAutomatique(-16777215);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,-251658240,-218103808,-1,2d,2d,1,1),0,0,0,0);
			super.setParamAnimationChamp(25,26,300);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}

		@Override
		protected boolean isAvecAscenseurAuto() {
			return true;
		}
		protected boolean isBalayageVertical() {
			return false;
		}
	}
	/**
	 * Classe décrivant le champ "BTN_Annuler".
 	 */
	class GWDBTN_Annuler
		extends WDBouton
	{
		/**
		 * The cancel button sits at 164,395, next to the save button at 8,395. It is second in tab
		 * order.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886231192010201369L);
			super.setChecksum("1400476723");
			super.setNom("BTN_Annuler");
			super.setType(4);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("Annuler", "Cancel"));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(164,395);
			super.setTailleInitiale(148,40);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(134217727,134217727);
			super.setVisibleInitial(true);
			super.setAltitude(8);
			super.setAncrageInitial(5,0,1000,500,1000,0);
			super.setNumTab(2);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0,0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(4);
			super.setPresenceLibelle(true);
			super.setImage(WDChaineMultilangue.getString("", ""),0,1,1,null,null,null);
			super.setStyleLibelleRepos(11052967,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setStyleLibelleSurvol(11052967,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setStyleLibelleEnfonce(11052967,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27,11052967,2631463,16777215,2d,2d,1,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27,11052967,2631463,16777215,2d,2d,1,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27,11052967,2631463,16777215,2d,2d,1,1));
			super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,8,8);
			super.setImageFond(WDChaineMultilangue.getString("", ""),1,0,1,6);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Discards edits. It reruns fWD_remplirIHM, which asks the web service for the language
		 * list again when online and rewrites the fields from the stored globals. It then clears
		 * the password fields.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();

			// Recharge les informations du compte puis vide et masque les champs de mot de passe
			GWDFFEN_MonCompte.this.fWD_remplirIHM();
			// All three password inputs are hidden and then emptied. The flag is reset last, so a
			// later save skips the password change until the flag is set again.
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP.setProp(EWDPropriete.PROP_VISIBLE, false);
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP1.setProp(EWDPropriete.PROP_VISIBLE, false);
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP2.setProp(EWDPropriete.PROP_VISIBLE, false);
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP.setValeur("");
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP1.setValeur("");
			GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP2.setValeur("");
			vWD_gbMdpModifie.setValeur(false);
		}
		@Override
		public void activerEcoute()
		{
			// Wires the click listener that drives clicSurBoutonGauche. The fields whose
			// activerEcoute is empty get no click handling.
			super.activerEcouteurClic();
		}
	}
	/**
	 * Classe décrivant le champ "BTN_Enregistrer".
 	 */
	class GWDBTN_Enregistrer
		extends WDBouton
	{
		/**
		 * The save button is first in tab order and is the field that init gives focus to.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886230942899352881L);
			super.setChecksum("1397731345");
			super.setNom("BTN_Enregistrer");
			super.setType(4);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("Enregistrer", "Save"));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(8,395);
			super.setTailleInitiale(148,40);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(134217727,134217727);
			super.setVisibleInitial(true);
			super.setAltitude(7);
			super.setAncrageInitial(5,0,1000,500,1000,0);
			super.setNumTab(1);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0,0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(4);
			super.setPresenceLibelle(true);
			super.setImage(WDChaineMultilangue.getString("", ""),0,1,1,null,null,null);
			super.setStyleLibelleRepos(16777215,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setStyleLibelleSurvol(16777215,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setStyleLibelleEnfonce(16777215,creerPolice_GEN("Arial",-8d,0),000,8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27,4994589,000,4994589,2d,2d,1,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27,4994589,000,4994589,2d,2d,1,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27,4994589,000,4994589,2d,2d,1,1));
			super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,8,8);
			super.setImageFond(WDChaineMultilangue.getString("", ""),1,0,1,6);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Requires a connection and five non-empty fields: surname, first name, company, email and
		 * phone. The postal code is not checked. If the flag is set, it first tries the password
		 * change. It then sends the account update, and only when the service returns true does it
		 * apply the language nation, copy the fields into the globals and close the window.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Receives the nation number that the service returns for the chosen language. It is
			// compared with -1 below.
			WDObjet vWD_nIdNationMDP = new WDEntier4();

			//Modifier compte utilisateur
			if (WDAPINet.internetConnecte().getBoolean()) {
				// Tous les champs obligatoires doivent être renseignés
				if (GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Nom.opDiff("") && GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Prenom.opDiff("") && GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Societe.opDiff("") && GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_AdresseEmail.opDiff("") && GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_NumeroTelephone.opDiff("")) {
					// The password branch runs only when the window flag is true. It compares
					// SAI_MDP1 with SAI_MDP2 and shows an error dialog when they differ.
					if (vWD_gbMdpModifie.getBoolean()) {
						if (GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP1.opEgal(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP2)) {
							// ModifierMDP receives the login id, the stored user email, SAI_MDP
							// and SAI_MDP2. A true result shows the confirmation dialog.
							if (WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode("ModifierMDP", new WDObjet[]{ GWDPATC_Connect.getInstance().vWD_gnIDLogin, GWDPATC_Connect.getInstance().vWD_gsMailUtilisateur, GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_MDP2 }).getBoolean()) {
								WDAPIDialogue.info(WDChaineMultilangue.getString("Le mot de passe a été modifié", "The password has been changed"));
							} else {
								WDAPIDialogue.erreur(WDChaineMultilangue.getString("Veuillez activer le WIFI", "Please activate WIFI"));
							}
						} else {
							WDAPIDialogue.erreur(WDChaineMultilangue.getString("La confirmation du mot de passe doit être identique au nouveau", "The password confirmation must be the same as the new password"));
						}
					}
					{
						// The bare block runs after the password branch whatever that branch's
						// outcome. ModifierCompte gets the stored email as its fifth argument, and
						// that global still holds the previous address, because the globals are
						// overwritten only after this call succeeds. The language is sent as the
						// combo's displayed text, not its index.
						WDObjet vWD_nProcResult = WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode("ModifierCompte", new WDObjet[]{ GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Nom,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Prenom,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Societe,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Code_postal, GWDPATC_Connect.getInstance().vWD_gsMailUtilisateur, GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_AdresseEmail,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_NumeroTelephone,  GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_COMBO_Langue.getProp( EWDPropriete.PROP_VALEURAFFICHEE), GWDPATC_Connect.getInstance().vWD_gnIDLogin });
						if (vWD_nProcResult.getBoolean()) {
							WDAPIDialogue.info(WDChaineMultilangue.getString("Modifications enregistrées", "Modifications saved"));
							// langue dépend la nation
							vWD_nIdNationMDP.setValeur(WDWSManager.getClientWS("WS_ATC_Connect", "WS_ATC_Connect").invoquerMethode("EnvoyerNumeroLangue", new WDObjet[]{ GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_COMBO_Langue.getProp( EWDPropriete.PROP_VALEURAFFICHEE) }));
							// A result of -1 leaves the nation unchanged. For example, with the
							// current nation 1 and a result of 2, the user sees the restart
							// notice, the global becomes 2, and WDAPIVM.nation(2) is applied. With
							// a result of 1, nothing happens.
							if (vWD_nIdNationMDP.opDiff(-1)) {
								if (GWDPATC_Connect.getInstance().vWD_gnNation.opDiff(vWD_nIdNationMDP)) {
									WDAPIDialogue.info(WDChaineMultilangue.getString("Les modifications prendront effet au prochain redémarrage de l'application", "The changes will take effect the next restart"));
									GWDPATC_Connect.getInstance().vWD_gnNation.setValeur(vWD_nIdNationMDP);
									WDAPIVM.nation(vWD_nIdNationMDP.getInt());
								}
							}
							// Met à jour globale
							GWDPATC_Connect.getInstance().vWD_gsNom.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Nom);
							// Met à jour globale
							GWDPATC_Connect.getInstance().vWD_gsPrenom.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Prenom);
							// Met à jour globale
							GWDPATC_Connect.getInstance().vWD_gsSociete.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Societe);
							// Met à jour globale
							GWDPATC_Connect.getInstance().vWD_gsMailUtilisateur.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_AdresseEmail);
							// The globals are overwritten from the internal window's fields in
							// this order. fWD_remplirIHM and the banner code in declarerGlobale
							// read these same globals the next time they run.
							GWDPATC_Connect.getInstance().vWD_gsTel.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_NumeroTelephone);
							// Met à jour globale
							GWDPATC_Connect.getInstance().vWD_gsCodePostal.setValeur(GWDPATC_Connect.getInstance().getFI_MonCompte().mWD_SAI_Code_postal);
							// Only in Android mode does the application-level info refresh run,
							// before the window closes.
							if (WDAPIVM.enModeAndroid().getBoolean()) {
								GWDCPCOL_Application.fWD_actualiserInfos();
							}
							// Ferme la fenêtre courante
							WDAPIFenetre.ferme();
						} else {
							WDAPIDialogue.erreur(WDChaineMultilangue.getString("Veuillez activer le WIFI", "Please activate WIFI"));
						}
					}
				} else {
					// This error has an empty English text, unlike the other dialogs in this
					// class.
					WDAPIDialogue.erreur(WDChaineMultilangue.getString("Merci de remplir tous les champs.", ""));
				}
			} else {
				WDAPIDialogue.erreur(WDChaineMultilangue.getString("Veuillez activer le WIFI ou les données mobiles", "Please activate WIFI"));
			}
		}
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}
	/**
	 * Classe décrivant le champ "IMG_Retour".
 	 */
	class GWDIMG_Retour
		extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886544282177083217L);
			super.setChecksum("1336456780");
			super.setNom("IMG_Retour");
			super.setType(30001);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("", ""));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(8,8);
			super.setTailleInitiale(30,32);
			super.setValeurInitiale(WDChaineMultilangue.getString("D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\Icone\\Return.png", "D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\Icone\\Return.png"));
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(6);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(6,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0,creerPolice_GEN("Arial",-8d,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,15198183,6776679,-1,2d,2d,0,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Closes the window without saving. Edits left in the fields are not copied into the
		 * globals.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();

			// Ferme la fenêtre courante
			WDAPIFenetre.ferme();
		}
		@Override
		public void activerEcoute()
		{
			// Wires the click listener so that a tap on the return image closes the window.
			super.activerEcouteurClic();
		}
	}
	/**
	 * Classe décrivant le champ "LIB_Prénom".
 	 */
	class GWDLIB_Prenom
		extends WDLibelle
	{
		/**
		 * The first-name label starts at 117,14 with a width of 83. When the banner is shown,
		 * declarerGlobale repositions and resizes it from the measured text.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886203412121380616L);
			super.setChecksum("1360119574");
			super.setNom("LIB_Prénom");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
			super.setLibelle(WDChaineMultilangue.getString("Prénom", "Firstname"));
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(117,14);
			super.setTailleInitiale(83,22);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0,0);
			super.setTailleMax(134217727,134217727);
			super.setVisibleInitial(true);
			super.setAltitude(5);
			super.setAncrageInitial(4,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(16777215,-1,creerPolice_GEN("Arial",-8d,0),3,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,15198183,6776679,-1,2d,2d,0,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}
	/**
	 * Classe décrivant le champ "LIB_Nom".
 	 */
	class GWDLIB_Nom
		extends WDLibelle
	{
		/**
		 * The surname label starts at 208,14 with a width of 50. When the banner is shown,
		 * declarerGlobale moves it to sit just left of the profile image.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886203412121315080L);
			super.setChecksum("1360054038");
			super.setNom("LIB_Nom");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
			super.setLibelle(WDChaineMultilangue.getString("Nom", "Name"));
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(208,14);
			super.setTailleInitiale(50,22);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0,0);
			super.setTailleMax(134217727,134217727);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(4,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(16777215,-1,creerPolice_GEN("Arial",-8d,1),3,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,15198183,6776679,-1,2d,2d,0,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}
	/**
	 * Classe décrivant le champ "IMG_Profil".
 	 */
	class GWDIMG_Profil
		extends WDChampImage
	{
		/**
		 * The profile image at 285,7 is the anchor from which declarerGlobale computes the banner
		 * label positions.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886203412121249544L);
			super.setChecksum("1359990782");
			super.setNom("IMG_Profil");
			super.setType(30001);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("", ""));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(285,7);
			super.setTailleInitiale(35,35);
			super.setValeurInitiale(WDChaineMultilangue.getString("D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\Icone\\LogIn.png", "D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\Icone\\LogIn.png"));
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(4,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(2,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0,creerPolice_GEN("Arial",-8d,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(27,3355443,000,16777215,50d,50d,1,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Opens the account window held by the project, but only when the name returned by
		 * fenEnCours differs from FEN_MONCOMPTE. In iOS mode the application info is then
		 * refreshed.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();

			// N'ouvre la fenêtre du compte que si elle n'est pas déjà la fenêtre en cours
			if (WDAPIFenetre.fenEnCours().opDiff("FEN_MONCOMPTE")) {
				WDAPIFenetre.ouvreFille(GWDPATC_Connect.getInstance().mWD_FEN_MonCompte);
				if (WDAPIVM.enModeiOS().getBoolean()) {
					GWDCPCOL_Application.fWD_actualiserInfos();
				}
			}
		}
		@Override
		public void activerEcoute()
		{
			// Wires the click listener for the profile image; the header and background images
			// leave theirs empty.
			super.activerEcouteurClic();
		}
	}
	/**
	 * Classe décrivant le champ "IMG_Bar".
 	 */
	class GWDIMG_Bar
		extends WDChampImage
	{
		/**
		 * The header image spans the full 320 width and is 48 high, sitting directly above the
		 * internal window. It has no click handling.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886203412121118472L);
			super.setChecksum("1359859710");
			super.setNom("IMG_Bar");
			super.setType(30001);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("", ""));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(320,48);
			super.setValeurInitiale(WDChaineMultilangue.getString("D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\BackGroung\\Header.png", "D:\\Mes Projets Mobile\\ATC_Connect\\ATC_Connect\\Image\\BackGroung\\Header.png"));
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(8,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(8,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0,creerPolice_GEN("Arial",-8d,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,128,000,128,2d,2d,0,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}
	/**
	 * Classe décrivant le champ "IMG_Fond".
 	 */
	class GWDIMG_Fond
		extends WDChampImage
	{
		/**
		 * The bottom image starts at 0,376, is 321 by 79, and has an empty initial value. It is
		 * the lowest field by altitude and has no click handling.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_MonCompte.this.getWDFenetreThis());

			super.setQuid(2886237544414783441L);
			super.setChecksum("1548431314");
			super.setNom("IMG_Fond");
			super.setType(30001);
			super.setBulle(WDChaineMultilangue.getString("", ""));
			super.setLibelle(WDChaineMultilangue.getString("", ""));
			super.setMenuContextuelSysteme();
			super.setNote("",WDChaineMultilangue.getString("", ""));
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(0,376);
			super.setTailleInitiale(321,79);
			super.setValeurInitiale(WDChaineMultilangue.getString("", ""));
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(9,1000,1000,500,1000,0);
			super.setTransparence(1);
			super.setParamImage(6,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0,creerPolice_GEN("Arial",-8d,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,-1,-1,15856371,2d,2d,0,1),0,0,0,0);

			// Autres propriétés
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}
	/**
	 * A static activity class, so it cannot reach an enclosing instance. It returns the window
	 * stored in the project singleton instead.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected  WDFenetre getFenetre()
		{
			return GWDPATC_Connect.getInstance().mWD_FEN_MonCompte;
		}
	}

}
