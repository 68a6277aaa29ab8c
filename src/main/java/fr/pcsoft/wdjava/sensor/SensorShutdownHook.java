/*
 * Application task that releases SensorService; a SensorException is passed to DebugAssert.fail
 * and never leaves perform.
 */
package fr.pcsoft.wdjava.sensor;

import fr.pcsoft.wdjava.core.application.ApplicationTask;
import fr.pcsoft.wdjava.core.debug.DebugAssert;

/**
 * Stops the sensors at the end of the application.
 */
final class SensorShutdownHook extends ApplicationTask
{
	@Override
	public void perform()
	{
		try
		{
			SensorService.release();
		}
		catch (SensorException e)
		{
			DebugAssert.fail(e.getMessage(), e);
		}
	}
}
