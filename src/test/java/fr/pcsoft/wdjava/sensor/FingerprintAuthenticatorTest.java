/*
 * Drives FingerprintAuthenticator through Robolectric's fingerprint manager shadow, with a window
 * whose procedure Fin records each result as status:info. Each authenticate call shows its dialog
 * only after the main looper runs; the test then takes the latest dialog and fires shadow events,
 * buttons or an error on it. Results seen in this test are 2 with no sensor, 0 on success, and 1
 * on cancel or error, with the error text as info.
 */
package fr.pcsoft.wdjava.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowFingerprintManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Fingerprint authentication: no sensor, success after a failure, cancel, error. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthenticatorTest
{
	public static class FenEmpreinte extends WDFenetre
	{
		/**
		 * Kept in call order, so indexes 2 and 3 below pick out the cancel and error results.
		 */
		final List<String> resultats = new ArrayList<String>();

		public void fWD_Fin(WDObjet statut, WDObjet info)
		{
			resultats.add(statut.getString() + ":" + info.getString());
		}
	}

	@After
	public void fermer()
	{
		// Closes every window after the test, so a window opened here does not answer callbacks in
		// a later test.
		WDFenetre.fermerTout();
	}

	private static AlertDialog authentifier(FingerprintAuthenticator empreinte)
	{
		empreinte.authenticate(new WDChaine("Fin"), "Posez le doigt", "Code");
		// Runs work posted to the main looper so the dialog exists before getLatestDialog reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void authentification()
	{
		Application app = RuntimeEnvironment.getApplication();
		AppContext.getInstance();
		FingerprintManager lecteur = app.getSystemService(FingerprintManager.class);
		ShadowFingerprintManager capteur = Shadow.extract(lecteur);
		// the fingerprint service's name is hidden (empty in this copy): the device's manager answers to it
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", lecteur);
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		FenEmpreinte fenetre = new FenEmpreinte();
		fenetre.ouvrir(activite);
		FingerprintAuthenticator empreinte = FingerprintAuthenticator.getInstance();

		// With no hardware detected no dialog appears and Fin gets status 2 with an empty info.
		assertEquals("no sensor", null, authentifier(empreinte));
		assertEquals("[2:]", fenetre.resultats.toString());

		// Both detected hardware and an enrolled fingerprint are set before a dialog can show.
		capteur.setIsHardwareDetected(true);
		capteur.setDefaultFingerprints(1);
		AlertDialog dialogue = authentifier(empreinte);
		assertTrue(dialogue.isShowing());
		assertEquals("Posez le doigt", shadowOf(dialogue).getMessage().toString());
		View autre = dialogue.getButton(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button stays hidden until an attempt has failed.
		assertEquals(View.GONE, autre.getVisibility());
		// Asking again while a dialog is showing returns the same dialog, not a second one.
		assertSame("one authentication at a time", dialogue, authentifier(empreinte));
		capteur.authenticationFails();
		assertEquals("after a failure the other way shows", View.VISIBLE, autre.getVisibility());
		capteur.authenticationSucceeds();
		// The success reaches Fin only after the looper runs, and the dialog is then closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogue.isShowing());
		assertEquals("[2:, 0:]", fenetre.resultats.toString());

		dialogue = authentifier(empreinte);
		dialogue.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogue.isShowing());
		assertEquals("a button cancels", "1:", fenetre.resultats.get(2));

		authentifier(empreinte);
		// The error is raised directly on the authenticator; its message is handed to Fin as the
		// info.
		empreinte.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Trop d'essais");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1:Trop d'essais", fenetre.resultats.get(3));
	}
}
