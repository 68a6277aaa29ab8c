/*
 * Checks SensorService and its shake, tilt and orientation detectors on Robolectric's sensor
 * manager, given an accelerometer and an orientation sensor. Events are pushed by hand with chosen
 * values and millisecond timestamps, and the window's procedures record each callback in order.
 * Every test stops all sensors and closes the window afterwards, so no listener carries over.
 * Blocking reads run on another thread while the main looper is idled.
 */
package fr.pcsoft.wdjava.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSensor;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Sensors on Robolectric's sensor manager, through SensorService. */
@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest
{
	/** A window with the procedures that the sensors call back. */
	public static class FenCapteurs extends WDFenetre
	{
		/**
		 * Filled in call order, so each test compares the whole list against the expected
		 * sequence.
		 */
		final List<String> appels = new ArrayList<String>();

		public void fWD_Secousse()
		{
			appels.add("secousse");
		}

		public void fWD_FinSecousse(WDObjet duree)
		{
			appels.add("fin " + duree.getString());
		}

		public void fWD_Inclinaison(WDObjet angle)
		{
			appels.add("inclinaison " + angle.getString());
		}

		public void fWD_Orientation(WDObjet azimut, WDObjet tangage, WDObjet roulis)
		{
			appels.add(azimut.getString() + " " + tangage.getString() + " " + roulis.getString());
		}
	}

	private FenCapteurs fenetre;
	private ActivityController<Activity> activite;
	private SensorManager capteurs;
	private Sensor accelerometre;
	private Sensor orientation;

	@Before
	public void ouvrir()
	{
		Application app = RuntimeEnvironment.getApplication();
		capteurs = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager starts with no sensors; these two are added so the service
		// finds them.
		accelerometre = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(capteurs).addSensor(accelerometre);
		shadowOf(capteurs).addSensor(orientation);
		// The sensor service's name is a hidden string (empty in this copy): the device's manager answers to it.
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", capteurs);
		fenetre = new FenCapteurs();
		activite = Robolectric.buildActivity(Activity.class).setup();
		fenetre.ouvrir(activite.get());
	}

	@After
	public void fermer() throws Exception
	{
		// Unregisters every listener the test started; without it a later test's events would
		// reach them.
		SensorService.stopAll();
		WDFenetre.fermerTout();
	}

	private void envoyer(Sensor capteur, long ms, float... valeurs)
	{
		// Timestamps are nanoseconds: envoyer(..., 1010, ...) stamps 1010 × 1 000 000 ns.
		shadowOf(capteurs).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(capteur).setValues(valeurs).setTimestamp(ms * 1000000).build());
	}

	@Test
	public void secousseEtFinDeSecousse() throws Exception
	{
		// 5000 is brought back to 2000: a speed of 2727 shakes
		SensorService.startShake(new WDChaine("Secousse"), 5000, 100, 100, true);
		// The false flag registers FinSecousse as the end-of-shake procedure beside Secousse.
		SensorService.startShake(new WDChaine("FinSecousse"), 5000, 100, 100, false);
		envoyer(accelerometre, 1000, 0, 0, 0);
		envoyer(accelerometre, 1010, 10, 10, 10);
		// The jump at 1010 is not reported at once; the still reading at 1120 is what brings
		// Secousse.
		assertTrue("not yet shaken for the delay", fenetre.appels.isEmpty());
		envoyer(accelerometre, 1120, 0, 0, 0);
		assertEquals("[secousse]", fenetre.appels.toString());
		envoyer(accelerometre, 1130, 0, 0, 0);
		envoyer(accelerometre, 1240, 0, 0, 0);
		// Still readings through 1240 end the shake, and FinSecousse receives a duration of 120.
		assertEquals("[secousse, fin 120]", fenetre.appels.toString());
		// slow moves stay under the threshold
		envoyer(accelerometre, 2240, 1, 1, 1);
		envoyer(accelerometre, 3240, 0, 0, 0);
		assertEquals(2, fenetre.appels.size());
		// an empty procedure name unregisters
		SensorService.startShake(new WDChaine(""), 0, 0, 0, true);
		SensorService.startShake(new WDChaine(""), 0, 0, 0, false);
		// An empty name for each flag removes that registration, so no listener is left.
		assertTrue(shadowOf(capteurs).getListeners().isEmpty());
	}

	@Test
	public void unDetecteurArreteSEnregistreDeNouveau() throws Exception
	{
		ShakeDetector secousse = new ShakeDetector();
		TiltDetector inclinaison = new TiltDetector();
		OrientationDetector orientations = new OrientationDetector();
		// Runs twice to show that a stopped detector registers again; each updateRegistration adds
		// one listener, three in all.
		for (int i = 0; i < 2; i++)
		{
			secousse.setShakeCallback(WDCallback.create(new WDChaine("Secousse"), -1, true));
			secousse.updateRegistration(capteurs);
			inclinaison.setCallback(WDCallback.create(new WDChaine("Inclinaison"), -1, true));
			inclinaison.updateRegistration(capteurs);
			orientations.setCallback(WDCallback.create(new WDChaine("Orientation"), -1, true));
			orientations.updateRegistration(capteurs);
			assertEquals("started " + (i + 1) + " time(s)", 3, shadowOf(capteurs).getListeners().size());
			secousse.stop();
			inclinaison.stop();
			orientations.stop();
			assertTrue(shadowOf(capteurs).getListeners().isEmpty());
		}
	}

	private void incliner(long ms, double degres)
	{
		// Gravity of 9.81 is split by sine and cosine between y and z, so the device leans degres
		// from flat: 30° gives y 4.905 and z 8.496.
		double r = Math.toRadians(degres);
		envoyer(accelerometre, ms, 0, (float) (9.81 * Math.sin(r)), (float) (9.81 * Math.cos(r)));
	}

	@Test
	public void inclinaisonAuDelaDeLAngle() throws Exception
	{
		// Angle 45 and amplitude 10: a tilt over 45 is told once, and the detector rearms only
		// below 45 - 10 = 35.
		SensorService.startTilt(new WDChaine("Inclinaison"), 45, 10, 0);
		incliner(10, 0);
		incliner(20, 30);
		assertTrue(fenetre.appels.isEmpty());
		incliner(30, 50);
		incliner(40, 40);
		incliner(50, 60);
		// 50 passes 45 and is told; 40 stays above 35, so 60 is not told again.
		assertEquals("told once until the tilt comes back under angle - amplitude", "[inclinaison 50]", fenetre.appels.toString());
		// 30 drops under 35 and rearms, so 50 at 70 ms is told a second time.
		incliner(60, 30);
		incliner(70, 50);
		assertEquals(2, fenetre.appels.size());
	}

	@Test
	public void changementDOrientation() throws Exception
	{
		// 105 moves the azimuth by only 5 from the first reading and is skipped; 115 is reported.
		SensorService.startOrientation(new WDChaine("Orientation"), 10, 0, 0);
		envoyer(orientation, 10, 100, 5, 3);
		envoyer(orientation, 20, 105, 5, 3);
		envoyer(orientation, 30, 115, 5, 3);
		assertEquals("[100 5 3, 115 5 3]", fenetre.appels.toString());
	}

	@Test
	public void lectureDUnAxe() throws Exception
	{
		// readOrientation blocks until a reading arrives, so it runs on its own thread while the
		// test idles the main looper until sensorListener is set.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Integer> lecture = executor.submit(new Callable<Integer>()
		{
			@Override
			public Integer call() throws Exception
			{
				return SensorService.readOrientation(2);
			}
		});
		while (SensorService.sensorListener == null)
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		envoyer(orientation, 10, 10, 20, 30);
		// readOrientation(2) answers 20, the second of the three values sent.
		assertEquals(20, lecture.get().intValue());
		// One reading is enough: the listener is cleared and unregistered afterwards.
		assertNull(SensorService.sensorListener);
		assertTrue(shadowOf(capteurs).getListeners().isEmpty());
		executor.shutdown();
	}

	@Test
	public void arretDesCapteursALaFinDeLApplication() throws Exception
	{
		SensorService.startShake(new WDChaine("Secousse"), 500, 100, 100, true);
		SensorService.startTilt(new WDChaine("Inclinaison"), 45, 10, 0);
		assertEquals(2, shadowOf(capteurs).getListeners().size());
		// Finishing and destroying the activity must unregister every sensor started through the
		// service.
		activite.get().finish();
		activite.pause().stop().destroy();
		assertTrue(shadowOf(capteurs).getListeners().isEmpty());
	}

	@Test(expected = SensorException.class)
	public void sansAccelerometre() throws Exception
	{
		// With no accelerometer, startShake must throw SensorException.
		shadowOf(capteurs).removeSensor(accelerometre);
		SensorService.startShake(new WDChaine("Secousse"), 500, 100, 100, true);
	}
}
