/*
 * An application task that, when performed, releases the location tracker if one exists; a
 * GeoException from release goes to DebugAssert.fail instead of leaving perform.
 */
package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.application.ApplicationTask;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.geo.GeoException;

/**
 * Releases the location tracker at the end of the application.
 */
final class LocationAppListener extends ApplicationTask
{
	@Override
	public void perform()
	{
		if (LocationTracker.hasInstance())
		{
			try
			{
				LocationTracker.getInstance().release();
			}
			catch (GeoException e)
			{
				DebugAssert.fail(e.getMessage(), e);
			}
		}
	}
}
