/*
 * Turns accelerometer readings into tilt events for a WL callback. The caller sets the angle,
 * amplitude, frequency and callback, then calls updateRegistration, which registers this listener
 * on the default accelerometer or unregisters it once the callback is null. onSensorChanged drops
 * readings that come too soon and computes the angle between gravity and the device's z axis. It
 * fires the callback once per crossing of the angle, and the tilted flag and lastTime carry that
 * state from one reading to the next.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Tilt detection on the accelerometer: the callback is called with the tilt (degrees between the
 * device's axis z and the vertical) when it reaches the angle; it is called again only once the
 * tilt has come back more than the amplitude under the angle. Readings are taken at most
 * frequency times a second (0: each one).
 */
final class TiltDetector implements SensorEventListener
{
	/**
	 * Set and cleared only by stop and updateRegistration, so the listener is never registered
	 * twice with the SensorManager.
	 */
	private boolean registered = false;
	private WDCallback callback = null;
	private int angle = 0;
	private int amplitude = 0;
	private double frequency = 0;
	/**
	 * True between a firing and the moment the tilt drops below angle - amplitude; while it is
	 * true no further callback is made.
	 */
	private boolean tilted = false;
	/**
	 * Time of the last accepted reading in ms; 0 means none yet, so the first reading is never
	 * throttled.
	 */
	private long lastTime = 0;

	public void stop() throws SensorException
	{
		final SensorManager sensorManager = SensorService.getAccelerometerManager();
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		registered = false;
		// Passing null releases the current callback, so a later updateRegistration without a new
		// callback leaves the sensor unregistered.
		setCallback(null);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
		{
			return;
		}
		// SensorEvent timestamps are in nanoseconds; dividing by 1000000 gives milliseconds.
		long curTime = event.timestamp / 1000000;
		// With frequency 4 the minimum gap is 1000 / 4 = 250 ms, so a reading 100 ms after the
		// last accepted one is dropped and lastTime is left unchanged.
		if (frequency > 0 && lastTime != 0 && curTime - lastTime < 1000 / frequency)
		{
			return;
		}
		lastTime = curTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// g is the length of the acceleration vector; a zero vector is skipped because z / g would
		// be NaN.
		double g = Math.sqrt(x * x + y * y + z * z);
		if (g == 0)
		{
			return;
		}
		// z / g is the cosine of the angle to the z axis: lying flat (0, 0, 9.8) gives acos(1) = 0
		// degrees, and standing on an edge (0, 9.8, 0) gives 90.
		int tilt = (int) Math.round(Math.toDegrees(Math.acos(z / g)));
		// Hysteresis: with angle 45 and amplitude 10 the callback fires at 45 or more, and it can
		// fire again only after a reading under 35.
		if (!tilted && tilt >= angle)
		{
			tilted = true;
			if (callback != null)
			{
				// The array follows the callback's own parameter count: only the first slot gets
				// the tilt and any further slots stay null.
				WDObjet[] p = new WDObjet[callback.getParameterCount()];
				if (p.length >= 1)
				{
					p[0] = WDCallback.wrap(tilt);
				}
				callback.execute(p);
			}
		}
		else if (tilted && tilt < angle - amplitude)
		{
			tilted = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	public void updateRegistration(SensorManager sensorManager)
	{
		if (registered)
		{
			if (callback == null)
			{
				sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
				registered = false;
			}
			else
			{
				// Renewing the registration while a callback is set re-arms detection, so the next
				// reading at or over the angle fires again.
				tilted = false;
				lastTime = 0;
			}
		}
		else if (callback != null)
		{
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
			registered = true;
		}
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public void setCallback(WDCallback callback)
	{
		// The old callback is released only when it is replaced by a different one; setting the
		// same callback again keeps it alive.
		if (this.callback != null && this.callback != callback)
		{
			this.callback.release();
		}
		this.callback = callback;
	}

	public void setAngle(int angle)
	{
		this.angle = angle;
	}

	public void setAmplitude(int amplitude)
	{
		this.amplitude = amplitude;
	}

	public void setFrequency(double frequency)
	{
		this.frequency = frequency;
	}
}
