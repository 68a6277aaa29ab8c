/*
 * Opens FEN_MonCompte for a logged-in account held in the project globals, under a French locale.
 * Each test then clicks the window's buttons and checks what the server received, the globals, and
 * whether the activity finishes. Dialogs are answered by posting tasks to the main looper before
 * the click. Each accepter call posts one positive press per dialog and records the message in
 * order, so the number posted must match the dialogs the scenario shows. Each test gets its own
 * server, stopped afterwards. The file also covers the project's own dialog helpers and a second
 * window opened over the account window.
 */
package com.fendenex.atc_connect.wdgen;

import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.fi;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.lancer;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.message;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.repondre;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.fendenex.atc_connect.ws.ServeurATCConnect;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What FEN_MonCompte's buttons do, run as a user does, and the project's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class GWDFFEN_MonCompteBoutonsTest
{
	private Activity activite;
	private GWDFFEN_MonCompte fenetre;
	private final List<String> messages = new ArrayList<String>();
	private ServeurATCConnect serveur;
	private ServeurATCConnect.Compte compte;

	@Before
	public void ouvrirLeCompte() throws Exception
	{
		serveur = GWDFFEN_MonCompteTest.demarrerServeur();
		// Account 1 on the server is the one the globals below log in as; tests compare its fields
		// with what the form sends.
		compte = serveur.getCompte(1);
		Activity lanceur = lancer();
		// The globals are set after the launcher ran and before the window opens, so the window
		// fills its form from these values.
		GWDPATC_Connect.vWD_gnIDLogin.setValeur(1);
		GWDPATC_Connect.vWD_gsNom.setValeur("Dupont");
		GWDPATC_Connect.vWD_gsPrenom.setValeur("Marie");
		GWDPATC_Connect.vWD_gsSociete.setValeur("ExampleCompany");
		GWDPATC_Connect.vWD_gsCodePostal.setValeur("75001");
		GWDPATC_Connect.vWD_gsMailUtilisateur.setValeur("marie.dupont@example.com");
		GWDPATC_Connect.vWD_gsTel.setValeur("0102030405");
		GWDPATC_Connect.vWD_gnNation.setValeur(5);
		activite = GWDFFEN_MonCompteTest.ouvrir(lanceur);
		fenetre = GWDPATC_Connect.getInstance().mWD_FEN_MonCompte;
	}

	@After
	public void arreter()
	{
		serveur.arreter();
	}

	/** The user will close the next dialogs with their first button; their messages are kept. */
	private void accepter(int nombre)
	{
		for (int i = 0; i < nombre; i++)
		{
			// Each posted task reads the latest dialog's message and then clicks its positive
			// button; the tasks run in the order they were posted.
			repondre(AlertDialog.BUTTON_POSITIVE, () -> messages.add(message()));
		}
	}

	private void enregistrer()
	{
		fenetre.mWD_BTN_Enregistrer.getVue().performClick();
	}

	@Test
	public void saveSendsTheAccountAndAppliesTheNewLanguage()
	{
		fi().mWD_SAI_Nom.setValeur("Durand");
		((Spinner) fi().mWD_COMBO_Langue.getVue()).setSelection(1);
		accepter(2);
		enregistrer();

		// Two dialogs show in order: the save confirmation, then the restart notice that follows a
		// language change.
		assertEquals(List.of("Modifications enregistr\u00e9es", "Les modifications prendront effet au prochain red\u00e9marrage de l'application"), messages);
		assertEquals("Durand", compte.nom);
		assertEquals("English", compte.langue);
		assertEquals("Durand", GWDPATC_Connect.vWD_gsNom.getString());
		assertEquals(3, GWDPATC_Connect.vWD_gnNation.getInt());
		assertEquals("Save", WDChaineMultilangue.getString("Enregistrer", "Save"));
		assertEquals("DURAND", fenetre.mWD_LIB_Nom.getString());
		// A finishing activity shows the window closed after a successful save.
		assertTrue(activite.isFinishing());
	}

	@Test
	public void aRequiredFieldLeftEmptyStopsTheSave()
	{
		// Emptying one required field gives a single dialog and sends nothing, so the server
		// account keeps its old company.
		fi().mWD_SAI_Societe.setValeur("");
		accepter(1);
		enregistrer();
		assertEquals(List.of("Merci de remplir tous les champs."), messages);
		assertEquals("ExampleCompany", compte.societe);
		assertFalse(activite.isFinishing());
	}

	@Test
	public void changePasswordSendsItThenSavesTheAccount()
	{
		// The button reveals the password fields, which are hidden when the window opens.
		fi().mWD_BTN_ModifierMDP.getVue().performClick();
		assertTrue(visible(fi().mWD_SAI_MDP2));
		fi().mWD_SAI_MDP.setValeur("secret");
		fi().mWD_SAI_MDP1.setValeur("nouveau");
		fi().mWD_SAI_MDP2.setValeur("nouveau");
		accepter(2);
		enregistrer();
		// The password change is confirmed before the account save, and the nation global stays 5
		// because the language was not changed.
		assertEquals(List.of("Le mot de passe a \u00e9t\u00e9 modifi\u00e9", "Modifications enregistr\u00e9es"), messages);
		assertEquals("nouveau", compte.motDePasse);
		assertEquals(5, GWDPATC_Connect.vWD_gnNation.getInt());
	}

	@Test
	public void aMismatchedConfirmationSendsNoPassword()
	{
		fi().mWD_BTN_ModifierMDP.getVue().performClick();
		fi().mWD_SAI_MDP.setValeur("secret");
		fi().mWD_SAI_MDP1.setValeur("nouveau");
		// On a mismatch the password is not sent, but the save still goes on, so two dialogs show.
		fi().mWD_SAI_MDP2.setValeur("autre");
		fi().mWD_SAI_Nom.setValeur("Durand");
		accepter(2);
		enregistrer();
		assertEquals(List.of("La confirmation du mot de passe doit \u00eatre identique au nouveau", "Modifications enregistr\u00e9es"), messages);
		assertEquals("secret", compte.motDePasse);
		assertEquals("Durand", compte.nom);
	}

	@Test
	public void theServerRefusingKeepsTheGlobalsAndTheWindow()
	{
		// The server refuses an unknown login id, so the globals keep their old name and the
		// window stays open.
		GWDPATC_Connect.vWD_gnIDLogin.setValeur(99);
		fi().mWD_SAI_Nom.setValeur("Durand");
		accepter(1);
		enregistrer();
		assertEquals(List.of("Veuillez activer le WIFI"), messages);
		assertEquals("Dupont", GWDPATC_Connect.vWD_gsNom.getString());
		assertFalse(activite.isFinishing());
	}

	@Test
	public void cancelRefillsTheFormAndHidesThePassword()
	{
		fi().mWD_SAI_Nom.setValeur("Durand");
		fi().mWD_BTN_ModifierMDP.getVue().performClick();
		fi().mWD_SAI_MDP1.setValeur("nouveau");
		// Cancel refills the form from the account's stored values, then hides and empties the
		// password fields and clears the flag.
		fenetre.mWD_BTN_Annuler.getVue().performClick();
		assertEquals("Dupont", fi().mWD_SAI_Nom.getString());
		assertFalse(visible(fi().mWD_SAI_MDP1));
		assertEquals("", fi().mWD_SAI_MDP1.getString());
		assertFalse(fenetre.vWD_gbMdpModifie.getBoolean());
	}

	@Test
	public void offlineCancelShowsTheErrorAndKeepsTheForm()
	{
		fi().mWD_SAI_Nom.setValeur("Durand");
		// Both the active network and the server are gone, so cancel shows the connection error
		// and leaves the user's edit in place.
		GWDFFEN_MonCompteTest.horsLigne();
		serveur.arreter();
		accepter(1);
		fenetre.mWD_BTN_Annuler.getVue().performClick();
		assertEquals("[Veuillez activer le WIFI ou les donn\u00e9es mobiles]", messages.toString());
		assertEquals("Durand", fi().mWD_SAI_Nom.getString());
	}

	@Test
	public void backClosesTheWindow()
	{
		// The back image finishes the activity and marks the window as no longer open.
		fenetre.mWD_IMG_Retour.getVue().performClick();
		assertTrue(activite.isFinishing());
		assertFalse(fenetre.isOuverte());
	}

	/** A window shown over FEN_MonCompte. */
	public static class GWDFFEN_Autre extends WDFenetre
	{
		/**
		 * Activity whose window is the static ms_autre, which the test must set before building
		 * it.
		 */
		public static class WDActiviteFenetre extends WDActivite
		{
			@Override
			protected WDFenetre getFenetre()
			{
				return ms_autre;
			}
		}
	}

	/**
	 * Static, because the activity is built by Robolectric without arguments and must still find
	 * its window.
	 */
	static GWDFFEN_Autre ms_autre;

	@Test
	public void profileOpensMyAccountUnlessItIsTheCurrentWindow()
	{
		fenetre.mWD_IMG_Profil.getVue().performClick();
		// From the account window itself, the profile image starts nothing.
		assertNull(shadowOf(activite).getNextStartedActivity());

		ms_autre = new GWDFFEN_Autre();
		ms_autre.setNom("FEN_Autre");
		Activity autre = Robolectric.buildActivity(GWDFFEN_Autre.WDActiviteFenetre.class).setup().get();
		fenetre.mWD_IMG_Profil.getVue().performClick();
		Intent intent = shadowOf(autre).getNextStartedActivity();
		// With another window in front, the profile image starts the account window's activity
		// from that window.
		assertEquals(GWDFFEN_MonCompte.WDActiviteFenetre.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void theProjectDialogsGiveTheButtonChosen()
	{
		// Checks the dialog's message, both button labels and its icon, then presses the negative
		// button.
		repondre(AlertDialog.BUTTON_NEGATIVE, () -> {
			AlertDialog dialogue = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			messages.add(message() + "|" + dialogue.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|" + dialogue.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
			assertNotNull(((android.widget.ImageView) dialogue.findViewById(android.R.id.icon)).getDrawable());
		});
		// Dialog 1 answered with its negative button returns 2.
		assertEquals(2, GWDPATC_Connect.getInstance().afficherDialogue(1).getInt());
		assertEquals(List.of("Voulez-vous quitter l'application ?|Oui|Annuler"), messages);

		WDChaine valeur = new WDChaine("avant");
		// The input dialog's text field is edited before the positive press. afficherSaisie then
		// writes the text back into the string it was given and returns 1.
		repondre(AlertDialog.BUTTON_POSITIVE, () -> ((android.widget.EditText) shadowOf(((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())).getView()).setText("apr\u00e8s"));
		assertEquals(1, GWDPATC_Connect.getInstance().afficherSaisie(3, valeur).getInt());
		assertEquals("apr\u00e8s", valeur.getString());
	}

	@Test(expected = WDException.class)
	public void anUnknownDialogGoesToTheRuntime()
	{
		// A dialog number the project does not define raises a runtime error.
		GWDPATC_Connect.getInstance().afficherDialogue(4);
	}
}
