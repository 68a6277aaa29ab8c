/*
 * Exercises the display helpers under Robolectric. ScreenBase.getInstance picks one variant for
 * the running SDK and keeps it, and each helper is then called on the window of a real activity.
 * Shadows fix the display's real size so the full-screen size can be checked against known
 * numbers. A second test drives SecureSettingDisplay through the secure settings store.
 */
package fr.pcsoft.wdjava.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.AppContext;

/** The display helpers: the variant of the Android version, and each helper. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest
{
	@Test
	public void aideursDAffichage()
	{
		AppContext.getInstance();
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenBase ecran = ScreenBase.getInstance();
		assertTrue("SDK 35 takes the newest variant", ecran instanceof ReflectiveDisplay);
		// A second call gives the very same object, so the variant is chosen once.
		assertSame(ecran, ScreenBase.getInstance());

		Display display = activite.getWindowManager().getDefaultDisplay();
		shadowOf(display).setRealWidth(1200);
		shadowOf(display).setRealHeight(2000);
		// true asks for the full real size, which is the shadow's 1200 by 2000. false gives the
		// size that Display.getSize reports, so it is compared with the platform's value rather
		// than fixed numbers.
		assertEquals(new Point(1200, 2000), ecran.getDisplaySize(true));
		Point taille = new Point();
		display.getSize(taille);
		assertEquals(taille, ecran.getDisplaySize(false));
		// the Display methods read by reflection are hidden names: the legacy variant falls back on the metrics
		DisplayMetrics metriques = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		// LegacyDisplay is built directly, without the SDK choice. Its real size then equals the
		// width and height in pixels of the resources' metrics.
		assertEquals(new Point(metriques.widthPixels, metriques.heightPixels), new LegacyDisplay().getDisplaySize(true));

		Window fenetre = activite.getWindow();
		// An opaque color becomes the status bar color and turns on
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Passing -2 afterwards turns that flag off again.
		ecran.applyStatusBarColor(fenetre, 0xFF336699);
		assertEquals(0xFF336699, fenetre.getStatusBarColor());
		assertTrue((fenetre.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
		ecran.applyStatusBarColor(fenetre, -2);
		assertEquals(0, fenetre.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		fenetre.getDecorView().setElevation(8);
		// flattenDecorView brings the decor view's elevation from 8 down to 0.
		ecran.flattenDecorView(activite);
		assertEquals(0, fenetre.getDecorView().getElevation(), 0);
		Toolbar barre = new Toolbar(activite);
		ColorDrawable icone = new ColorDrawable(0xFF000000);
		ecran.setNavigationIcon(barre, icone);
		assertSame(icone, barre.getNavigationIcon());
		// the Activity method's name is hidden: no method, not set
		assertFalse(ecran.isFlagSet(activite));
	}

	@Test
	public void reglageSecurise()
	{
		SecureSettingDisplay ecran = new SecureSettingDisplay();
		// With nothing stored, the setting reads false. Storing 1 and then 0 turns it on and off,
		// so isSettingEnabled reads the store on every call.
		assertFalse("a missing setting is off", ecran.isSettingEnabled());
		// the setting's name is hidden (empty in this copy): the device holds it under that name
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "", 1);
		assertTrue(ecran.isSettingEnabled());
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "", 0);
		assertFalse(ecran.isSettingEnabled());
	}
}
