/*
 * Takes one reading for a SensorReader. The first event that arrives while the reader is
 * unfinished stores the selected axis as a truncated integer. It then finishes the reader, so
 * later events are ignored.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AxisSensorListener implements SensorEventListener {

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(!owner.isFinished()) {
			switch(owner.axis) {
			case 1 :
				SensorReader.setAzimuth(owner, new Integer((int)event.values[0]));
				break;
			case 2 :
				SensorReader.setPitch(owner, new Integer((int)event.values[1]));
				break;
			case 4 :
				SensorReader.setRoll(owner, new Integer((int)event.values[2]));
				break;
			}
			// This runs even when axis matches none of 1, 2 or 4, so the reader finishes without a
			// stored value.
			owner.finish();
		}
		
	}

	final SensorReader owner; 


	AxisSensorListener(final SensorReader sensorReader) {
		super();
		owner = sensorReader;
	}

}
