/*
 * One-shot background task. onExecute stores an AxisSensorListener for this reader in the static
 * SensorService.sensorListener and registers it at UI rate; the listener reports back through the
 * static setters, and every one of them stores its value with setResult.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

/**
 * Reads one axis of the orientation sensor once: its listener (AxisSensorListener) gives the
 * first value of the axis as the result and ends the task.
 */
final class SensorReader extends BackgroundTask<Integer>
{
	/** The axis to read: 1 azimuth, 2 pitch, 4 roll. */
	final int axis;
	private final SensorManager sensorManager;

	SensorReader(int axe, SensorManager sensorManager)
	{
		this.axis = axe;
		this.sensorManager = sensorManager;
	}

	@Override
	protected void onExecute()
	{
		// The listener lives in a single static field, so a second reader's onExecute replaces the
		// reference to the first one's listener.
		SensorService.sensorListener = new AxisSensorListener(this);
		sensorManager.registerListener(SensorService.sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
	}

	static void setAzimuth(SensorReader reader, Integer azimuth)
	{
		reader.setResult(azimuth);
	}

	static void setPitch(SensorReader reader, Integer pitch)
	{
		reader.setResult(pitch);
	}

	static void setRoll(SensorReader reader, Integer roll)
	{
		reader.setResult(roll);
	}
}
