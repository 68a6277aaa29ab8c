/*
 * Runs ShareManager.share on a single-thread executor while the test pumps the Robolectric main
 * looper, answers the chooser activity it starts with a chosen result code, and checks the
 * returned string or the MediaException. A second test registers share listeners tied to a window,
 * feeds URIs to notifyListeners, and checks which URIs reach the window procedure and that closing
 * the window drops its listener. ouvrir clears the static listener list before each test, and
 * fermer stops the executor and closes every window so that no state carries over.
 */
package fr.pcsoft.wdjava.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Sharing a text through the chooser and the window's share listeners. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest
{
	/**
	 * Keeps every string passed to fWD_Partage in call order, so a test can check which URIs a
	 * listener delivered.
	 */
	public static class FenPartage extends WDFenetre
	{
		final List<String> recus = new ArrayList<String>();

		public void fWD_Partage(WDObjet uri)
		{
			recus.add(uri.getString());
		}
	}

	public static class Activite extends WDActivite
	{
		/**
		 * A single window per activity, returned by getFenetre, so the test reaches the same
		 * instance through activite.fenetre.
		 */
		final FenPartage fenetre = new FenPartage();

		@Override
		protected WDFenetre getFenetre()
		{
			return fenetre;
		}
	}

	private Activite activite;
	/**
	 * One thread only, so share calls run one after another and off the main thread, which the
	 * test must pump itself.
	 */
	private final ExecutorService wl = Executors.newSingleThreadExecutor();

	@Before
	public void ouvrir()
	{
		AppContext.getInstance();
		activite = Robolectric.buildActivity(Activite.class).setup().get();
		// listeners is static: clearing it keeps listeners left by an earlier test from receiving
		// this test's notifications.
		ShareManager.listeners = null;
	}

	@After
	public void fermer()
	{
		wl.shutdownNow();
		WDFenetre.fermerTout();
	}

	/** Shares from the WL thread; the chooser ends with the result code. */
	private String partager(int code) throws Exception
	{
		// share is submitted to wl rather than called here because it blocks until the chooser
		// answers, and that answer is delivered only when the main looper runs.
		Future<String> resultat = wl.submit(() -> ShareManager.share("Bonjour"));
		ShadowActivity.IntentForResult lancee = null;
		// Idles the main looper until the activity has started something for result, since the
		// launch is posted from the other thread at no fixed time.
		while (lancee == null)
		{
			shadowOf(Looper.getMainLooper()).idle();
			lancee = shadowOf(activite).getNextStartedActivityForResult();
		}
		assertEquals(0x1006, lancee.requestCode);
		// Delivers the chosen result code with an empty intent to the activity that was started.
		shadowOf(activite).receiveResult(lancee.intent, code, new Intent());
		// The future completes only after the result has been handled on the main looper, so the
		// looper is kept running until then.
		while (!resultat.isDone())
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The receiver registered for the result must be unregistered on every path, the error
		// path included.
		assertTrue("the result receiver is gone", shadowOf(activite.getApplication()).getRegisteredReceivers().isEmpty());
		try
		{
			return resultat.get();
		}
		catch (ExecutionException e)
		{
			// Unwraps the executor's wrapper so that callers catch MediaException itself.
			throw (Exception) e.getCause();
		}
	}

	@Test
	public void partageParLeSelecteur() throws Exception
	{
		try
		{
			// No activity answers the share intent yet, so share fails with MediaException before
			// it starts anything.
			ShareManager.share("Bonjour");
			fail("no application shares");
		}
		catch (MediaException e)
		{
		}
		// the share action is a hidden name (empty in this copy): an application answers to it
		ResolveInfo appli = new ResolveInfo();
		appli.activityInfo = new ActivityInfo();
		appli.activityInfo.packageName = "partage.example";
		appli.activityInfo.name = "Partage";
		shadowOf(activite.getPackageManager()).addResolveInfoForIntent(new Intent(""), appli);

		// A cancelled chooser yields an empty string rather than an exception.
		assertEquals("", partager(Activity.RESULT_CANCELED));
		// the list of shared items and the result code have the same hidden extra name: the items can't be read
		assertEquals("", partager(Activity.RESULT_OK));
		try
		{
			// A result code past RESULT_FIRST_USER is raised as a MediaException whose position
			// holds that code: 1 + 2 = 3.
			partager(Activity.RESULT_FIRST_USER + 2);
			fail();
		}
		catch (MediaException e)
		{
			assertEquals(Activity.RESULT_FIRST_USER + 2, e.getPosition());
		}
	}

	@Test
	public void ecouteursDeLaFenetre() throws Exception
	{
		int id = ShareManager.addListener("Content://M\u00e9dia", new WDChaine("Partage"));
		ShareManager.notifyListeners(new String[] { "file://x", "content://media/1", "content://media/2" });
		assertEquals("[content://media/1]", activite.fenetre.recus.toString());
		try
		{
			// An id that addListener never returned is rejected with MediaException.
			ShareManager.removeListener(id + 1);
			fail();
		}
		catch (MediaException e)
		{
		}
		ShareManager.removeListener(id);
		// Removing the only listener leaves an empty list rather than null.
		assertTrue(ShareManager.listeners.isEmpty());

		ShareManager.addListener("", new WDChaine("Partage"));
		ShareManager.notifyListeners(new String[] { "file://x" });
		assertEquals(2, activite.fenetre.recus.size());
		// Closing the window must remove the listeners that belong to it.
		activite.fenetre.fermetureFenetre();
		assertTrue("closing the window removes its listener", ShareManager.listeners.isEmpty());
	}
}
