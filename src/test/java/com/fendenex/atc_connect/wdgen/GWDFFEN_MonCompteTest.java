/*
 * Shared helpers for the FEN_MonCompte tests, plus tests of the app start and of the window
 * opening. Every scenario follows the order demarrerServeur, lancer, then ouvrir with the
 * launcher, because the window activity is built from the intent the launcher started. Globals set
 * between lancer and ouvrir reach the window. A dialog is answered by calling repondre before the
 * action that shows it. horsLigne removes the active network to reach the offline paths, and fi
 * returns the internal window that holds the form fields.
 */
package com.fendenex.atc_connect.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendenex.atc_connect.R;

import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import com.fendenex.atc_connect.ws.ServeurATCConnect;

import fr.pcsoft.wdjava.ws.WDWSManager;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start of the app and the opening of FEN_MonCompte, as a user sees them. */
@RunWith(RobolectricTestRunner.class)
public class GWDFFEN_MonCompteTest
{
	private ServeurATCConnect serveur;

	/** Starts the web service's stand-in on a free port and points the client at it. */
	static ServeurATCConnect demarrerServeur() throws IOException
	{
		ServeurATCConnect serveur = new ServeurATCConnect(0);
		// The property is global, so each test overwrites it with its own server's address before
		// launching.
		System.setProperty(WDWSManager.PROPRIETE_SERVEUR, serveur.getAdresse());
		return serveur;
	}

	@Before
	public void demarrer() throws IOException
	{
		serveur = demarrerServeur();
	}

	@After
	public void arreter()
	{
		serveur.arreter();
	}

	/** Starts the app from its launcher activity. */
	static Activity lancer()
	{
		// setup runs create, start and resume, so the launcher's start logic has already run when
		// this returns.
		return Robolectric.buildActivity(GWDPATC_Connect.WDLanceur.class).setup().get();
	}

	/** Opens the window that the launcher has started. */
	static GWDFFEN_MonCompte.WDActiviteFenetre ouvrir(Activity lanceur)
	{
		Intent intent = shadowOf(lanceur).getNextStartedActivity();
		// Fails at once if the launcher started another activity; if it started none, the null
		// intent throws.
		assertEquals(GWDFFEN_MonCompte.WDActiviteFenetre.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GWDFFEN_MonCompte.WDActiviteFenetre.class, intent).setup().get();
	}

	/** The user will press this button of the next dialog, once it shows. */
	static void repondre(final int bouton, final Runnable pendant)
	{
		// The posted task runs only when the main looper next runs, which is while the action's
		// dialog is up. pendant runs first so it can read the dialog before the press closes it.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (pendant != null)
			{
				pendant.run();
			}
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
		});
	}

	static String message()
	{
		// Reads the most recent dialog, which is still returned after it has been dismissed.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	static void horsLigne()
	{
		ConnectivityManager connectivite = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(connectivite).setActiveNetworkInfo(null);
	}

	static GWDFIFI_MonCompte fi()
	{
		return GWDPATC_Connect.getInstance().getFI_MonCompte();
	}

	static boolean visible(WDChamp champ)
	{
		return champ.getVue().getVisibility() == View.VISIBLE;
	}

	static int x(WDChamp champ)
	{
		// Works only for controls laid out with FrameLayout params; any other kind makes the cast
		// fail.
		return ((FrameLayout.LayoutParams) champ.getVue().getLayoutParams()).leftMargin;
	}

	@Test
	public void startOpensMyAccountWithTheLanguagesOfTheService()
	{
		Activity lanceur = lancer();
		// The launcher finishes itself once it has started the window.
		assertTrue(lanceur.isFinishing());
		GWDFFEN_MonCompte fenetre = GWDPATC_Connect.getInstance().mWD_FEN_MonCompte;
		ouvrir(lanceur);

		// Without the French qualifier, the runtime gives the English text of a two-language
		// string.
		assertEquals("Please activate WIFI", WDChaineMultilangue.getString("Veuillez activer le WIFI", "Please activate WIFI"));
		assertFalse(visible(fenetre.mWD_LIB_Nom));
		assertFalse(visible(fenetre.mWD_IMG_Profil));
		assertFalse(visible(fenetre.mWD_JAUGE_NativeCirculaire));
		assertTrue(visible(fi().mWD_SAI_Nom));
		assertTrue(visible(fi().mWD_BTN_ModifierMDP));
		assertFalse(visible(fi().mWD_SAI_MDP));
		// The service offers two languages, so the combo has two entries.
		assertEquals(2, ((Spinner) fi().mWD_COMBO_Langue.getVue()).getCount());
		assertTrue(fenetre.mWD_BTN_Enregistrer.getVue().isFocused());
		assertEquals(R.drawable.header_33, shadowOf(((ImageView) fenetre.mWD_IMG_Bar.getVue()).getDrawable()).getCreatedFromResId());
		assertEquals(320, fenetre.mWD_CFI_MonCompte.getVue().getLayoutParams().width);
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void aFrenchSystemKeepsNationFive()
	{
		ouvrir(lancer());
		// Under fr-rFR the save button shows its French caption.
		assertEquals("Enregistrer", ((TextView) GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_BTN_Enregistrer.getVue()).getText().toString());
	}

	@Test
	public void offlineTheStartShowsTheErrorAndEnds()
	{
		horsLigne();
		// Posted before the launch because the error dialog appears during it; the app then ends
		// without starting the window.
		repondre(AlertDialog.BUTTON_POSITIVE, null);
		Activity lanceur = lancer();
		assertEquals("Veuillez activer le WIFI ou les donn\u00e9es mobiles", message());
		assertNull(shadowOf(lanceur).getNextStartedActivity());
		assertTrue(GWDPATC_Connect.getInstance().isTermine());
	}

	@Test
	public void theHeaderShowsTheAccountLeftOfTheProfileImage()
	{
		Activity lanceur = lancer();
		GWDPATC_Connect.vWD_gsNom.setValeur("Dupont");
		GWDPATC_Connect.vWD_gsPrenom.setValeur("Jean");
		GWDPATC_Connect.vWD_gnNation.setValeur(3);
		ouvrir(lanceur);
		GWDFFEN_MonCompte fenetre = GWDPATC_Connect.getInstance().mWD_FEN_MonCompte;

		assertEquals("DUPONT", fenetre.mWD_LIB_Nom.getString());
		assertEquals("Jean ", fenetre.mWD_LIB_Prenom.getString());
		int largeurNom = WDAPIDivers.texteLargeur(fenetre.mWD_LIB_Nom, "DUPONT").getInt();
		int largeurPrenom = WDAPIDivers.texteLargeur(fenetre.mWD_LIB_Prenom, "Jean ").getInt();
		assertTrue(largeurNom > 0);
		// The name is right-aligned to x 285 with a 5-pixel gap. For example, a name 60 wide sits
		// at 220 and is given a width of 62, and the first name ends 3 pixels before it.
		assertEquals(285 - largeurNom - 5, x(fenetre.mWD_LIB_Nom));
		assertEquals(largeurNom + 2, fenetre.mWD_LIB_Nom.getVue().getLayoutParams().width);
		assertEquals(285 - largeurNom - 5 - largeurPrenom - 3, x(fenetre.mWD_LIB_Prenom));
		assertEquals(largeurPrenom + 5, fenetre.mWD_LIB_Prenom.getVue().getLayoutParams().width);
		assertTrue(visible(fenetre.mWD_IMG_Profil));
		assertEquals("Dupont", fi().mWD_SAI_Nom.getString());
		assertEquals("DUPONT", fi().mWD_LIB_NomFen.getString());
		assertEquals("English", fi().mWD_COMBO_Langue.getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_VALEURAFFICHEE).getString());
	}

	@Test
	public void offlineTheWindowShowsOnlyTheError()
	{
		Activity lanceur = lancer();
		horsLigne();
		final boolean[] jaugePendant = { false };
		// Records whether the progress gauge is visible while the error dialog shows; the gauge is
		// hidden again afterwards.
		repondre(AlertDialog.BUTTON_POSITIVE, () -> jaugePendant[0] = visible(GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_JAUGE_NativeCirculaire));
		ouvrir(lanceur);
		assertEquals("Please activate WIFI", message());
		assertTrue(jaugePendant[0]);
		assertFalse(visible(GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_JAUGE_NativeCirculaire));
		assertFalse(visible(fi().mWD_SAI_Nom));
	}

	@Test
	public void offlineWithTheServiceOutOfReachTheWindowShowsTheError()
	{
		Activity lanceur = lancer();
		horsLigne();
		// With the server also stopped, the window shows the same error and hides the gauge.
		serveur.arreter();
		repondre(AlertDialog.BUTTON_POSITIVE, null);
		ouvrir(lanceur);
		assertEquals("Please activate WIFI", message());
		assertFalse(visible(GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_JAUGE_NativeCirculaire));
	}

	@Test
	public void atTheStartNoLanguageIsPickedAndSaveSendsNone()
	{
		ouvrir(lancer());
		Spinner combo = (Spinner) fi().mWD_COMBO_Langue.getVue();
		// Runs the spinner's pending layout so that its selected view exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ((TextView) combo.getSelectedView()).getText().toString());
		assertNull(combo.getSelectedItem());
		for (WDChamp champ : new WDChamp[] { fi().mWD_SAI_Nom, fi().mWD_SAI_Prenom, fi().mWD_SAI_Societe, fi().mWD_SAI_AdresseEmail, fi().mWD_SAI_NumeroTelephone })
		{
			// Fills the required fields so that the save reaches the server.
			champ.setValeur("x");
		}
		repondre(AlertDialog.BUTTON_POSITIVE, null);
		GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_BTN_Enregistrer.getVue().performClick();
		// The server records an empty sLangue when no language is picked.
		assertEquals("", serveur.getRecus("ModifierCompte").get("sLangue"));

		combo.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Fran\u00e7ais", ((TextView) combo.getSelectedView()).getText().toString());
		// Position 0 of the spinner reads as combo value 1.
		assertEquals(1, fi().mWD_COMBO_Langue.getLong());
	}

	@Test
	public void aRegisteredWindowTakesItsName()
	{
		lancer();
		// Reading a registered window that is not open raises an error naming that window.
		assertEquals("La fen\u00eatre FEN_Aide n'est pas ouverte.", assertThrows(WDException.class, () -> GWDPATC_Connect.getInstance().getFEN_Aide()).getMessage());
	}

	@Test
	public void aCallbackRunsAProcedureOfTheCollection()
	{
		ouvrir(lancer());
		GWDPATC_Connect.vWD_gsNom.setValeur("Durand");
		// The callback is built from a string naming a procedure of the collection. Running it
		// refreshes the header from the globals, which gives the upper-cased name.
		WDCallback.create(new WDChaine("COL_Application.actualiserInfos"), 0, true).execute();
		assertEquals("DURAND", GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_LIB_Nom.getString());
	}
}
