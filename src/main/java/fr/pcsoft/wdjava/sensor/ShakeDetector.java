/*
 * Detects shaking from accelerometer events and fires one callback when shaking starts and another
 * when it ends. onSensorChanged() turns each pair of consecutive readings into a speed, and
 * timestamps track how long that speed has stayed above or below the threshold. SensorService sets
 * the delays, threshold and callbacks, then calls updateRegistration().
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

final class ShakeDetector implements SensorEventListener {	
	// Indique si on s'est enregistré ou non.
    private boolean registered = false;
	// Fonction appelée lorsque l'agitation est détectée.
	private WDCallback shakeCallback = null;
	// Fonction appelée lorsque l'agitation est arrêtée.
	private WDCallback stopCallback = null;
    /**
     * Compared against the speed computed in onSensorChanged(); setThreshold() keeps it between 0
     * and 2000.
     */
    private int threshold = 500;
    /**
     * Index 0 is when fast movement began, moved to the firing time once the shake callback runs;
     * index 1 is when calm began. A value of 0 means unset.
     */
    private final long[] timestamps = { 0, 0 };
    // Durée minimale d'agitation pour lancer la notification.
    private int shakeDelay = 100;
    // Durée minimale d'immobilité pour lancer la notification.
    private int stopDelay = 100;
    // Indique si une agitation est en cours.
    private boolean shaking = false;
    /**
     * Starts at -1 on each axis, so the first event is compared against that baseline.
     */
    private float[] lastValues = { -1, -1, -1 };
    private long lastTime = 0;

    public void stop() throws SensorException {
        final SensorManager accelerometerManager = SensorService.getAccelerometerManager();
        if (accelerometerManager != null) {
            accelerometerManager.unregisterListener(
                    this,
                    accelerometerManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            registered = false;

            if(shakeCallback != null) {
                shakeCallback.release();
                shakeCallback = null;
            }

            if(stopCallback != null) {
                stopCallback.release();
                stopCallback = null;
            }
        }
    }

    @Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Event timestamps are in nanoseconds; dividing by 1,000,000 gives milliseconds, the
			// unit of both delays.
			long curTime = event.timestamp / 1000000;
			long diffTime = curTime - lastTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Speed is the change in the sum of the three axes per millisecond, scaled by 10000. A
			// sum change of 1.5 over 20 ms gives 1.5 / 20 * 10000 = 750, which is above the
			// default 500.
			float speed = Math.abs(x + y + z - lastValues[0] - lastValues[1] - lastValues[2]) / diffTime * 10000;

			if (speed > threshold) {
				if (timestamps[0] == 0) {
					timestamps[0] = curTime;
				}
				// The shake callback fires once per shake, after the speed has stayed above the
				// threshold for shakeDelay ms.
				if (!shaking && curTime - timestamps[0] >= shakeDelay) {
					timestamps[0] = curTime;
					if (shakeCallback != null) {
						shakeCallback.execute();
					}
					shaking = true;
				}
				// Any fast reading restarts the calm period.
				timestamps[1] = 0;
			} else {
				if (shaking) {
					if (timestamps[1] == 0) {
						timestamps[1] = curTime;
					}
					if (curTime - timestamps[1] >= stopDelay) {
						if (stopCallback != null) {
							// If the callback declares a parameter, the first one receives the
							// milliseconds since the shake callback fired.
							WDObjet[] p = new WDObjet[stopCallback.getParameterCount()];
							if (p.length >= 1) {
								p[0] = WDCallback.toWDObjet(curTime - timestamps[0]);
							}
							stopCallback.execute(p);
						}
						shaking = false;
						timestamps[0] = 0;
						timestamps[1] = 0;
					}
				} else {
					// A calm reading before the shake fired discards the pending start, so
					// movement must be continuous for shakeDelay ms.
					timestamps[0] = 0;
				}
			}
			lastValues[0] = event.values[0];
			lastValues[1] = event.values[1];
			lastValues[2] = event.values[2];
			lastTime = curTime;
		}
	}

    /**
     * Registers only when some callback is set and unregisters once both callbacks are null. A
     * registered detector that still has a callback just clears its motion state.
     */
    public void updateRegistration(SensorManager sensorManager) {
        if (this.registered) {
            if (shakeCallback == null && stopCallback == null) {
                sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
                this.registered = false;
            } else {
                reset();
            }
        } else {
            if (shakeCallback != null || stopCallback != null) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                registered = true;
            }
        }
    }

	/**
	 * Clears the shaking flag and the previous sample, so the next event is measured from the -1
	 * baseline.
	 */
	private void reset() {
		shaking = false;
		lastTime = 0;
		lastValues = new float[] { -1, -1, -1 };
	}

	public final boolean isRegistered() {
		return registered;
	}

	public void setStopCallback(WDCallback stopCallback) {
		this.stopCallback = stopCallback;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void setStopDelay(int stopDelay) {
		this.stopDelay = stopDelay;
	}

	public void setShakeCallback(WDCallback shakeCallback) {
		this.shakeCallback = shakeCallback;
	}

	public void setShakeDelay(int shakeDelay) {
		this.shakeDelay = shakeDelay;
	}

	public void setThreshold(int threshold) {
		// Clamps the value: for example, 3000 becomes 2000 and -5 becomes 0.
		this.threshold = Math.max(0, Math.min(2000, threshold));
	}

}
