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
	final int val$nAxe;
	private final SensorManager sensorManager;

	SensorReader(int axe, SensorManager sensorManager)
	{
		this.val$nAxe = axe;
		this.sensorManager = sensorManager;
	}

	@Override
	protected void onExecute()
	{
		SensorService.sensorListener = new AxisSensorListener(this);
		sensorManager.registerListener(SensorService.sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
	}

	static void _access$300(SensorReader reader, Integer azimuth)
	{
		reader.setResult(azimuth);
	}

	static void _access$400(SensorReader reader, Integer pitch)
	{
		reader.setResult(pitch);
	}

	static void _access$500(SensorReader reader, Integer roll)
	{
		reader.setResult(roll);
	}
}
