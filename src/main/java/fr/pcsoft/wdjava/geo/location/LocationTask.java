/*
 * Asks the location manager for updates from the tracker's provider and keeps the first position
 * that arrives, or stops at the timeout. Both endings go through end, which detaches the task from
 * the manager and from the tracker's listeners list, then sets the result and finishes.
 */
package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Waits for one position from the tracker's provider, at most for the timeout (ms, when one is
 * set): its result is the position, or null when none came in time. Started with a callback,
 * the callback gets the position (valid) and 0, or an invalid position and 3.
 */
final class LocationTask extends BackgroundTask<Location> implements LocationListener
{
	private final LocationTracker tracker;
	private final LocationManager locationManager;
	private final String providerName;

	LocationTask(LocationTracker tracker, LocationManager locationManager)
	{
		this.tracker = tracker;
		this.locationManager = locationManager;
		this.providerName = tracker.getProviderName();
	}

	@Override
	protected void onExecute()
	{
		tracker.listeners.add(this);
		// A minimum time and distance of 0 let the very first fix through, and the main looper
		// delivers it on the main thread.
		locationManager.requestLocationUpdates(providerName, 0, 0, this, Looper.getMainLooper());
		if (getTimeout() > 0)
		{
			// Without a positive timeout nothing is posted, so the task waits until a position
			// comes.
			MainThreadHandler.getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					end(null);
				}
			}, getTimeout());
		}
	}

	private void end(Location location)
	{
		// Only the first of the position and the timeout counts: the later one finds the task
		// finished and does nothing, so a fix arriving just before the deadline is not overwritten
		// by null.
		if (!isFinished())
		{
			locationManager.removeUpdates(this);
			tracker.listeners.remove(this);
			setResult(location);
			finish();
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{
		end(location);
	}

	@Override
	protected void notifyCallback(WDCallback callback)
	{
		Location location = getResult();
		WDGeoPosition position = location != null ? new WDGeoPosition(location) : new WDGeoPosition();
		position.setValid(location != null);
		callback.execute(new WDObjet[] { position, new WDEntier4(location != null ? 0 : 3) });
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
