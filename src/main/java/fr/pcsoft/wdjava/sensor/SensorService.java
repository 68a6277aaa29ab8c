/*
 * Static entry points that start, update and stop shake, tilt and orientation detection, and that
 * take single orientation readings. Each start method first checks that the sensor exists, then
 * creates or reuses the one detector of its kind. It configures that detector, gives it a callback
 * built from the script value, and lets it register or unregister itself; a detector that ends up
 * unregistered is dropped. stopAll() stops and clears all three detectors.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;

public class SensorService {
	private static final String[] messages = {
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars(""))
		};
	/**
	 * At most one detector of each kind exists; null means that none is active.
	 */
	private static ShakeDetector shakeDetector = null;
	private static TiltDetector tiltDetector = null;
	private static OrientationDetector orientationDetector = null;

	static {
		// Runs once when the class is first used and attaches SensorShutdownHook to the
		// application context.
		AppContext.getInstance().addListener(new SensorShutdownHook());
	}

	public static final void startTilt(final WDValue _onTilt, final int _angle, final int _amplitude, final double _frequence) throws SensorException {
		// Throws SensorException before any detector is touched when the device has no
		// accelerometer.
		final SensorManager sensorManager = SensorService.getAccelerometerManager();
		// It stays null when _onTilt is empty, so an existing detector receives a null callback
		// and is not reconfigured; a new detector is created only when code is supplied.
		WDCallback callback = null;

		// Si un code trouvé, on crée la classe de gestion de l'inclinaison
		if(!_onTilt.toString().equals("")) {
			if(tiltDetector == null) {
				tiltDetector = new TiltDetector();
			}

			tiltDetector.setAngle(_angle);
			tiltDetector.setAmplitude(_amplitude);
			tiltDetector.setFrequency(_frequence);

			callback = WDCallback.create(_onTilt,-1,true);
		}

		if(tiltDetector != null) {
			tiltDetector.setCallback(callback);
			tiltDetector.updateRegistration(sensorManager);

			if(!tiltDetector.isRegistered()) {
				// Plus enregistré, dans ce cas on retire le détecteur.
				tiltDetector = null;
			}
		}
	}

	public static final void startOrientation(final WDValue _fonctionDetectionOrientation, final int _nAmplitude, final int _nCouleur, final int _nPeriode) throws SensorException {
		final SensorManager manager = getOrientationManager();
		WDCallback callback = null;

		// Si un code trouvé, on crée la classe de gestion de l'orientation
		if(!_fonctionDetectionOrientation.toString().equals("")) {
			if(orientationDetector == null) {
				orientationDetector = new OrientationDetector();
			}

			orientationDetector.setAmplitude(_nAmplitude);
			orientationDetector.setColor(_nCouleur);
			orientationDetector.setPeriod(_nPeriode);

			callback = WDCallback.create(_fonctionDetectionOrientation,-1,true);
		}

		if(orientationDetector != null) {
			orientationDetector.setCallback(callback);
			orientationDetector.updateRegistration(manager);

			if(!orientationDetector.isRegistered()) {
				// Plus enregistré, dans ce cas on retire le détecteur.
				orientationDetector = null;
			}
		}
	}

	public static final void stopAll() throws SensorException {
		// On arrête le détecteur de secousse s'il y en a un.
		if(shakeDetector != null) {
			shakeDetector.stop();
			shakeDetector = null;
		}
		if(tiltDetector != null) {
			tiltDetector.stop();
			tiltDetector = null;
		}
		if(orientationDetector != null) {
			orientationDetector.stop();
			orientationDetector = null;
		}
	}

	static final void release() throws SensorException {
		stopAll();
	}

	/**
	 * SensorReader runs as a BackgroundTask, and this call blocks until it ends. Its result, an
	 * Integer or null, becomes the return value, with null giving 0.
	 */
	public static final int readOrientation(final int _deviceAxis) throws SensorException {
		final SensorManager sensorManager = getOrientationManager();

		int orientationValue = 0;
		final BackgroundTask backgroundTask = new SensorReader(_deviceAxis,sensorManager);

		try {
			backgroundTask.runAndWait();
		} catch(Exception e) {
			// Any exception from the task is rethrown as SensorException with a localized message
			// and the cause's message.
			throw new SensorException(MessageBuilder.getMessage(messages[3], new String[0]), e.getMessage());
		} finally {
			// Whether or not the reading succeeded, a listener left in sensorListener is detached
			// from the orientation sensor and the field is cleared, so the next read starts empty.
			if (sensorListener != null) {
				sensorManager.unregisterListener(sensorListener,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
				sensorListener = null;
		}
		}

		final Object v = backgroundTask.getResult();
		if(v != null) {
			orientationValue = (Integer)v;
		}
		return orientationValue;
	}

	/**
	 * Shared with readOrientation(), which detaches and clears it after each reading.
	 */
	static SensorEventListener sensorListener = null;

	/**
	 * Returns the manager only when an orientation sensor exists; otherwise it throws
	 * SensorException.
	 */
	static SensorManager getOrientationManager() throws SensorException {
		SensorManager sensorManager = (SensorManager)AppContext.getInstance().getSystemService(messages[0]);
		if(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
			throw new SensorException(MessageBuilder.getMessage(messages[1], new String[0]));
		}
		return sensorManager;
	}

	/**
	 * _onShakeOrOnEndShake picks which of the two callbacks is replaced, and the other keeps its
	 * value. For example, empty code with true clears only the shake callback, so the detector
	 * stays registered while a stop callback remains.
	 */
	public static final void startShake(final WDValue _onShake, final int _sensibilite, final int _delaiAvantShake, final int _delaiAvantFinAgitation, final boolean _onShakeOrOnEndShake) throws SensorException {
		final SensorManager sensorManager = SensorService.getAccelerometerManager();
		WDCallback callback = null;

		// Si un code trouvé, on crée la classe de gestion de la gestion de la secousse
		if(!_onShake.toString().equals("")) {
			if(shakeDetector == null) {
				shakeDetector = new ShakeDetector();
			}

			shakeDetector.setShakeDelay(_delaiAvantShake);
			shakeDetector.setStopDelay(_delaiAvantFinAgitation);
			shakeDetector.setThreshold(_sensibilite);

			callback = WDCallback.create(_onShake,-1,true);
		}

		// Dès qu'on est enregistré, quand une secousse est faite, le rappel est exécuté.
		if(shakeDetector != null) {
			if(_onShakeOrOnEndShake) {
				shakeDetector.setShakeCallback(callback);
			} else {
				shakeDetector.setStopCallback(callback);
			}

			shakeDetector.updateRegistration(sensorManager);

			// Once the detector is dropped, a later start with code creates a fresh one, with its
			// samples and timestamps back at their initial state.
			if(!shakeDetector.isRegistered()) {
				shakeDetector = null;
			}
		}
	}

	/**
	 * Performs the same check as getOrientationManager(), but for the accelerometer used by shake
	 * and tilt detection.
	 */
	static SensorManager getAccelerometerManager() throws SensorException {
		SensorManager sensorManager = (SensorManager)AppContext.getInstance().getSystemService(messages[0]);
		if(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			throw new SensorException(MessageBuilder.getMessage(messages[2], new String[0]));
		}
		return sensorManager;
	}

	/**
	 * Each character is XORed with a key picked by its index modulo five, and the result is
	 * interned.
	 */
	private static String decode(char[] s) {
		int l = s.length;
		for(int i=0;l>i;i++) {
			final int m;
			switch (i%5) {
				case 0 :
					m = 10;
					break;
				case 1 :
					m = 80;
					break;
				case 2 :
					m = 125;
					break;
				case 3 :
					m = 114;
					break;
				default :
					m = 83;
					break;
			}
			s[i] =  (char)(s[i] ^ m);
		}

		return new String(s).intern();
	}
	private static char[] prepareChars(final String s) {
		final char[] c = s.toCharArray();
		if(c.length == 1) {
			c[0] = (char)(c[0] ^ 83);
		}
		return c;
	}
}
