/*
 * Drives TtsManager from its own thread while the test pumps the Robolectric main looper. The test
 * answers the voice data check started for result and reports the shadow engine's initialisation
 * as a success. One test speaks a text, a file and a waited utterance, checks the returned
 * utterance ids and the spoken text, then checks stop and the engine shutdown when the activity is
 * destroyed. The other test configures a voice and checks the error for one that is not available.
 * The static engine is cleared around each test, and English is the only language the shadow
 * reports as available.
 */
package fr.pcsoft.wdjava.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Text-to-speech: voice data check, engine start, speech, voice, end. The WL code runs on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest
{
	public static class Activite extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			// A plain window: these tests need only an activity from which TtsManager can start
			// activities for result.
			return new WDFenetre();
		}
	}

	private ActivityController<Activite> activite;
	private ExecutorService wl;

	@Before
	public void ouvrir()
	{
		AppContext.getInstance();
		// engine is static: clearing it makes each test start the engine again and go through the
		// voice data check.
		TtsManager.engine = null;
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		activite = Robolectric.buildActivity(Activite.class).setup();
		wl = Executors.newSingleThreadExecutor();
	}

	@After
	public void fermer()
	{
		wl.shutdownNow();
		TtsManager.engine = null;
		WDFenetre.fermerTout();
	}

	/** Runs the call on the WL thread; the voice data check answers the code, the engine starts. */
	private <T> T appeler(Callable<T> appel, int verification) throws Exception
	{
		Future<T> resultat = wl.submit(appel);
		boolean verifie = false;
		boolean demarre = false;
		while (!resultat.isDone())
		{
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult lancee = shadowOf(activite.get()).getNextStartedActivityForResult();
			if (!verifie && lancee != null)
			{
				// The check is expected to be started with request code 4103.
				assertEquals(4103, lancee.requestCode);
				shadowOf(activite.get()).receiveResult(lancee.intent, verification, new Intent());
				verifie = true;
			}
			if (!demarre && TtsManager.engine != null)
			{
				shadowOf(TtsManager.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
				demarre = true;
			}
			Thread.sleep(2);
		}
		return resultat.get();
	}

	@Test
	public void direUnTexteEtUnFichier() throws Exception
	{
		// speak returns the utterance id as a number, starting at 1 and increasing by one per
		// utterance: the file becomes 2 and the waited text 3.
		assertEquals(1, appeler(() -> TtsManager.speak("Bonjour", false), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS).intValue());
		TextToSpeech moteur = TtsManager.engine;
		assertEquals("Bonjour", shadowOf(moteur).getLastSpokenText());
		assertEquals(Locale.ENGLISH, shadowOf(moteur).getCurrentLanguage());

		File fichier = new File(RuntimeEnvironment.getApplication().getFilesDir(), "texte.txt");
		Files.write(fichier.toPath(), new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, (byte) 0xC3, (byte) 0xA9, 't', (byte) 0xC3, (byte) 0xA9 });
		// speakFile takes a name relative to the app's files directory, and the assertion below
		// compares the spoken text with the file's content.
		assertEquals(2, TtsManager.speakFile("texte.txt", false));
		assertEquals("\u00e9t\u00e9", shadowOf(moteur).getLastSpokenText());

		// waiting: the engine's end of the utterance ends the call (the id's parameter name is hidden, so the engine is told by hand)
		Future<Integer> attente = wl.submit(() -> TtsManager.speak("Attendre", true));
		// The test waits until id 3 is registered as pending, because onDone before registration
		// would leave the waiting call blocked forever.
		while (!TtsManager.pendingUtterances.containsKey("3"))
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(moteur).getUtteranceProgressListener().onDone("3");
		while (!attente.isDone())
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, attente.get().intValue());

		TtsManager.stop();
		assertTrue(shadowOf(moteur).isStopped());
		// Finishing and destroying the activity shuts the engine down and clears the static
		// reference.
		activite.get().finish();
		activite.pause().stop().destroy();
		assertTrue("the engine is shut down at the app's end", shadowOf(moteur).isShutdown());
		assertNull(TtsManager.engine);
	}

	@Test
	public void voixIndisponible() throws Exception
	{
		// Runs through appeler so the engine is started and checked. Voice 3 with 5 is accepted.
		appeler(() -> { TtsManager.configureVoice(3, 5); return null; }, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		try
		{
			// Voice 5 with 5 fails with MediaException position 1, and the engine stays on
			// English.
			TtsManager.configureVoice(5, 5);
			fail();
		}
		catch (MediaException e)
		{
			assertEquals(1, e.getPosition());
		}
		assertEquals("falls back to an available language", Locale.ENGLISH, shadowOf(TtsManager.engine).getCurrentLanguage());
	}
}
