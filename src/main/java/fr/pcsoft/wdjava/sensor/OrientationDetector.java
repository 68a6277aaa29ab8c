/*
 * Turns orientation-sensor events into callback calls. updateRegistration registers or unregisters
 * according to whether a callback is set, onSensorChanged filters events against the last reported
 * values, and stop unregisters and releases the callback. Setters only change fields, so a new
 * callback takes effect only after updateRegistration.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Orientation-change detection on the orientation sensor: the callback is called with the
 * azimuth, the pitch and the roll (degrees) when one of them has moved by the amplitude or more
 * since the last call, at most once a period (ms).
 */
final class OrientationDetector implements SensorEventListener
{
	private boolean registered = false;
	private WDCallback callback = null;
	private int amplitude = 0;
	private int color = 0;
	private int period = 0;
	private float[] lastValues = null;
	private long lastTime = 0;

	public void stop() throws SensorException
	{
		final SensorManager sensorManager = SensorService.getOrientationManager();
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
		registered = false;
		setCallback(null);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() != Sensor.TYPE_ORIENTATION)
		{
			return;
		}
		// Timestamps are in nanoseconds; dividing by 1,000,000 gives milliseconds, comparable with
		// period.
		long curTime = event.timestamp / 1000000;
		// With no baseline yet (first event, or reset by updateRegistration), the event is
		// reported unfiltered.
		if (lastValues != null)
		{
			boolean moved = false;
			for (int i = 0; i < 3; i++)
			{
				// One axis is enough: with amplitude 5 and a last azimuth of 100, 104 is no move
				// but 106 is; an amplitude of 0 counts every event.
				moved |= Math.abs(event.values[i] - lastValues[i]) >= amplitude;
			}
			// Skipped events keep the old baseline, so a slow drift still triggers once its total
			// reaches the amplitude; with period 500, an event 300 ms after the last report is
			// dropped.
			if (!moved || curTime - lastTime < period)
			{
				return;
			}
		}
		lastValues = new float[] { event.values[0], event.values[1], event.values[2] };
		lastTime = curTime;
		if (callback != null)
		{
			// Sized to the callback's parameter count: only the first three slots are filled and
			// the rest stay null; values are truncated, so 12.9 gives 12 and -3.7 gives -3.
			WDObjet[] p = new WDObjet[callback.getParameterCount()];
			for (int i = 0; i < p.length && i < 3; i++)
			{
				p[i] = WDCallback.wrap((int) lastValues[i]);
			}
			callback.execute(p);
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
				sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
				registered = false;
			}
			else
			{
				// Clearing the baseline makes the next event be reported at once.
				lastValues = null;
			}
		}
		else if (callback != null)
		{
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
			registered = true;
		}
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public void setCallback(WDCallback callback)
	{
		// The old callback is released only when a different object replaces it; setting the same
		// one again keeps it alive.
		if (this.callback != null && this.callback != callback)
		{
			this.callback.release();
		}
		this.callback = callback;
	}

	public void setAmplitude(int amplitude)
	{
		this.amplitude = amplitude;
	}

	/** Kept: nothing draws with it. */
	public void setColor(int color)
	{
		this.color = color;
	}

	public void setPeriod(int period)
	{
		this.period = period;
	}
}
