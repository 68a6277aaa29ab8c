/*
 * Keeps a static view of the application's activities for code that has no context at hand.
 * Created activities are appended to a list and removed when destroyed, and the resumed one is
 * remembered until it pauses. Every access locks on the class, because callbacks and readers may
 * run on different threads.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the activities of the application: the one in front is the current activity. AppContext
 * registers it on the Application.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Activities in creation order; the last entry is the most recently created one still alive.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * The activity currently in front, or null between a pause and the next resume.
	 */
	private static Activity resumed = null;

	/** The activity in front, else the last one started, or null. */
	public static synchronized Activity getCurrentActivity()
	{
		if (resumed != null)
		{
			return resumed;
		}
		// Between A's pause and B's resume, resumed is null, so the last activity created is
		// returned instead.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		synchronized (ActivityTracker.class)
		{
			activities.add(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		synchronized (ActivityTracker.class)
		{
			resumed = activity;
		}
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		synchronized (ActivityTracker.class)
		{
			// Only the activity that is actually in front clears the field, so a late pause of
			// another activity cannot erase the current one.
			if (resumed == activity)
			{
				resumed = null;
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		synchronized (ActivityTracker.class)
		{
			// Removal on destroy keeps finished activities out of the fallback of
			// getCurrentActivity.
			activities.remove(activity);
			if (resumed == activity)
			{
				resumed = null;
			}
		}
	}
}
