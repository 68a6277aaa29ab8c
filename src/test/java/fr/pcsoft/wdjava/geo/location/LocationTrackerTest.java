/*
 * Drives the LocationTracker singleton against Robolectric's location manager with two providers,
 * "alti" and "vitesse", whose properties differ so that the criteria decide between them. The
 * FenGeo window receives the tracker's calls by procedure name ("Position", "Suivi", "Etat",
 * "Proximite") and records each call as a string that the tests compare. Setup clears
 * LocationTracker.instance so each test builds a new tracker, and teardown releases it and closes
 * every window. The tests idle the main looper before checking, because the tracker's work and its
 * calls back run through it.
 */
package fr.pcsoft.wdjava.geo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLocationManager.ProviderProperties;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Location on Robolectric's location manager, through LocationTracker. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest
{
	/** A window with the procedures that the tracker calls back. */
	public static class FenGeo extends WDFenetre
	{
		/**
		 * Holds one entry per call in arrival order. Tests compare the whole list through its
		 * toString, so order matters.
		 */
		final List<String> appels = new ArrayList<String>();
		/**
		 * The value fWD_Proximite returns. When it is false, the tracker drops the alert that just
		 * fired.
		 */
		boolean garder = true;

		public void fWD_Position(WDObjet position, WDObjet statut)
		{
			WDGeoPosition p = (WDGeoPosition) position;
			// Records validity, latitude and status text, for example "true 45.5 0" for a received
			// position or "false 0.0 3" when the time runs out.
			appels.add(p.isValid() + " " + p.getLatitude() + " " + statut.getString());
		}

		public void fWD_Suivi(WDObjet position)
		{
			appels.add("suivi " + ((WDGeoPosition) position).getLongitude());
		}

		public void fWD_Etat(WDObjet etat)
		{
			appels.add("etat " + etat.getString());
		}

		public WDObjet fWD_Proximite(WDObjet entree, WDObjet numero)
		{
			appels.add("proximite " + numero.getString());
			return new WDBooleen(garder);
		}
	}

	private Application app;
	private LocationManager lm;
	private FenGeo fenetre;
	private ActivityController<Activity> activite;

	@Before
	public void ouvrir()
	{
		app = RuntimeEnvironment.getApplication();
		lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The location service's name and the permissions are hidden strings (empty in this copy):
		// the device's manager answers to that name and the permissions are granted.
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", lm);
		shadowOf(app).grantPermissions("");
		// Removes the shadow's default providers, so only the two defined below can be chosen.
		for (String p : lm.getAllProviders())
		{
			shadowOf(lm).removeProvider(p);
		}
		// altitude only, fine, high power / speed and bearing, coarse, low power
		shadowOf(lm).setProviderProperties("alti", new ProviderProperties(false, true, false, false, true, false, false, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE));
		shadowOf(lm).setProviderProperties("vitesse", new ProviderProperties(true, false, false, false, false, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE));
		shadowOf(lm).setProviderEnabled("alti", true);
		shadowOf(lm).setProviderEnabled("vitesse", true);
		// Clearing the singleton makes the next getInstance build a tracker on this test's manager
		// and providers. Otherwise it would return the previous test's tracker.
		LocationTracker.instance = null;
		fenetre = new FenGeo();
		activite = Robolectric.buildActivity(Activity.class).setup();
		// The window is opened on a set-up activity. The last test later destroys that activity to
		// end the application.
		fenetre.ouvrir(activite.get());
	}

	@After
	public void fermer() throws Exception
	{
		// Releases the tracker the test used, then closes every window, including FenGeo.
		LocationTracker.getInstance().release();
		WDFenetre.fermerTout();
	}

	private static Location position(String fournisseur, double latitude, double longitude, float precision)
	{
		Location l = new Location(fournisseur);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setAccuracy(precision);
		l.setTime(1000);
		return l;
	}

	@Test
	public void choixDuFournisseurEtSesInformations() throws Exception
	{
		LocationTracker tracker = LocationTracker.getInstance();
		// With no criteria set, the choice is "vitesse", the coarse, low-power provider.
		assertEquals("default: coarse accuracy, low power", "vitesse", tracker.getProviderName());
		// As the assertion messages state, 8 asks for altitude, 4 for speed and 0x10 for bearing.
		// Only "alti" has altitude, and only "vitesse" has speed and bearing.
		tracker.setCriteria(4, 8);
		assertEquals("altitude wanted", "alti", tracker.getProviderName());
		assertTrue(tracker.isAltitudeSupported());
		assertFalse(tracker.isSpeedSupported());
		// The chosen provider's own settings are reported on the tracker's scale: fine accuracy
		// and high power give 2 and 128, while coarse and low give 1 and 32 below.
		assertEquals(2, tracker.getAccuracy());
		assertEquals(128, tracker.getPowerRequirement());
		tracker.setCriteria(4, 4);
		assertEquals("speed wanted", "vitesse", tracker.getProviderName());
		tracker.setCriteria(4, 0x10);
		assertEquals("bearing wanted", "vitesse", tracker.getProviderName());
		assertTrue(tracker.isBearingSupported());
		assertEquals(1, tracker.getAccuracy());
		assertEquals(32, tracker.getPowerRequirement());
		assertEquals(2, tracker.getProviderType());
		// Status is 1 while "vitesse" is enabled. The tracking test sees 2 once it is disabled.
		assertEquals(1, tracker.getProviderStatus());
	}

	@Test
	public void positionCouranteParRappelOuEnAttendant() throws Exception
	{
		final LocationTracker tracker = LocationTracker.getInstance();
		// With a procedure name, getCurrentPosition returns null at once, and the answer arrives
		// later through fWD_Position.
		assertNull(tracker.getCurrentPosition(100, "", new WDChaine("Position")));
		// Idling lets the tracker register its request on the main thread before the provider
		// reports.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lm).simulateLocation("vitesse", position("vitesse", 45.5, 3.25, 20));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[true 45.5 0]", fenetre.appels.toString());
		// After its one answer, the tracker's one-shot listener is removed from the manager.
		assertTrue("the one-shot listener is gone", shadowOf(lm).getLocationUpdateListeners().isEmpty());

		// no position within the time: the callback gets an invalid position
		tracker.getCurrentPosition(10, "", new WDChaine("Position"));
		// Moving the looper clock 100 ms, past the 10 ms limit, makes the tracker answer with an
		// invalid position and status 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("false 0.0 3", fenetre.appels.get(1));

		// waiting from the WL thread: the provider's last known position once the time has passed
		shadowOf(lm).setLastKnownLocation("vitesse", position("vitesse", 1, 2, 5));
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Without a procedure name, the call blocks its thread and returns a Location. It runs on
		// an executor because the test thread must keep idling the main looper meanwhile.
		Future<Location> attente = executor.submit(() -> tracker.getCurrentPosition(10, "", null));
		// Once the 10 ms limit has passed with no report, the wait ends with the provider's last
		// known position, latitude 1.
		while (!attente.isDone())
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(1, attente.get().getLatitude(), 0);
		executor.shutdown();
	}

	@Test
	public void positionCouranteAttendueRecoitLaPositionSignalee() throws Exception
	{
		final LocationTracker tracker = LocationTracker.getInstance();
		shadowOf(lm).setLastKnownLocation("vitesse", position("vitesse", 48.8566, 2.3522, 5));
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Location> attente = executor.submit(() -> tracker.getCurrentPosition(500, "", null));
		// the task runs on the main thread while the WL thread waits, then the provider reports
		while (shadowOf(lm).getLocationUpdateListeners().isEmpty())
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// This report, 43.6047, arrives within the 500 ms limit. The waiting call therefore
		// returns it instead of the last known 48.8566.
		shadowOf(lm).simulateLocation("vitesse", position("vitesse", 43.6047, 1.4442, 5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(43.6047, attente.get().getLatitude(), 0);
		executor.shutdown();
	}

	@Test
	public void positionCouranteSansFournisseurNiPermission() throws Exception
	{
		shadowOf(lm).setProviderEnabled("vitesse", false);
		shadowOf(lm).setProviderEnabled("alti", false);
		// With both providers disabled, the procedure gets status 2. With the permission denied,
		// it gets status 1, giving "[false 0.0 2, false 0.0 1]".
		LocationTracker.getInstance().getCurrentPosition(100, "", new WDChaine("Position"));
		shadowOf(app).denyPermissions("");
		LocationTracker.getInstance().getCurrentPosition(100, "", new WDChaine("Position"));
		assertEquals("[false 0.0 2, false 0.0 1]", fenetre.appels.toString());
		try
		{
			// Without a procedure name, the same failure throws a GeoException carrying 690010
			// instead.
			LocationTracker.getInstance().getCurrentPosition(100, "", null);
			fail();
		}
		catch (GeoException e)
		{
			assertEquals(690010, e.getErrorCode());
		}
	}

	@Test
	public void suiviDesPositionsEtDeLEtat() throws Exception
	{
		LocationTracker tracker = LocationTracker.getInstance();
		tracker.startLocationUpdates(new WDChaine("Suivi"), 100, 10);
		tracker.startStatusUpdates(new WDChaine("Etat"));
		shadowOf(lm).simulateLocation("vitesse", position("vitesse", 1, 7.5, 10));
		shadowOf(lm).setProviderEnabled("vitesse", false);
		shadowOf(Looper.getMainLooper()).idle();
		// The position goes to Suivi, and disabling the provider afterwards sends its state to
		// Etat as "etat 2".
		assertEquals("[suivi 7.5, etat 2]", fenetre.appels.toString());
		assertEquals(2, tracker.getProviderStatus());
		// Stopping position updates leaves a listener registered while status updates still run.
		// Only stopping both leaves the manager with none.
		tracker.stopLocationUpdates();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		tracker.stopStatusUpdates();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void dernierePositionConnue() throws Exception
	{
		LocationTracker tracker = LocationTracker.getInstance();
		try
		{
			// With no last known position on any provider, the call throws.
			tracker.getLastKnownLocation();
			fail();
		}
		catch (GeoException e)
		{
		}
		shadowOf(lm).setLastKnownLocation("alti", position("alti", 10, 0, 5));
		shadowOf(lm).setLastKnownLocation("vitesse", position("vitesse", 20, 0, 50));
		tracker.setCriteria(4, 0x10);
		// The chosen provider ("vitesse" under 0x10) is asked first, even though its accuracy of
		// 50 is worse than the 5 of "alti". Only when it has no position does the tracker take the
		// most accurate of the others.
		assertEquals("the provider's own first", 20, tracker.getLastKnownLocation().getLatitude(), 0);
		shadowOf(lm).setLastKnownLocation("vitesse", null);
		assertEquals("else the most accurate", 10, tracker.getLastKnownLocation().getLatitude(), 0);
	}

	@Test
	public void alertesDeProximiteEtFinDeLApplication() throws Exception
	{
		LocationTracker tracker = LocationTracker.getInstance();
		// Each alert gets a number, and the second is one more than the first. proximityReceivers
		// keeps the alerts in the order they were added.
		int premier = tracker.addProximityAlert(new WDChaine("Proximite"), 45, 3, 100, -1);
		int second = tracker.addProximityAlert(new WDChaine("Proximite"), 46, 3, 100, -1);
		// the device fires the alert's PendingIntent with the entering flag
		Intent entree = new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
		// Firing the second receiver's PendingIntent with the entering extra calls Proximite with
		// that alert's number.
		tracker.proximityReceivers.get(1).pendingIntent.send(app, 0, entree);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[proximite " + second + "]", fenetre.appels.toString());
		fenetre.garder = false;
		// With garder false, the procedure returns false, so the first alert is removed and one
		// receiver is left.
		tracker.proximityReceivers.get(0).pendingIntent.send(app, 0, entree);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a false return removes the alert", 1, tracker.proximityReceivers.size());
		assertEquals(premier, second - 1);
		// removeProximityAlert takes the number returned by addProximityAlert, not a list
		// position.
		tracker.removeProximityAlert(second);
		assertTrue(tracker.proximityReceivers.isEmpty());

		tracker.startLocationUpdates(new WDChaine("Suivi"), 100, 10);
		tracker.addProximityAlert(new WDChaine("Proximite"), 45, 3, 100, -1);
		// Finishing and destroying the activity ends the application. The assertions show that
		// both the tracking listener and the new alert are then gone.
		activite.get().finish();
		activite.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertTrue(tracker.proximityReceivers.isEmpty());
	}
}
