/*
 * Wraps the Android Application found at run time and keeps one instance for it, replaced when the
 * Application changes. Its constructor registers ActivityTracker and an inner lifecycle callback.
 * The callback counts created and started activities, which gives isSuspended. When the last
 * activity is destroyed while finishing, outside a configuration change, the end listeners run.
 * The listener list is static, so listeners stay registered across instances. Permission checks
 * gather every permission not granted into one ApplicationException, and the request variant also
 * asks the current activity for them.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/**
 * The running application, over the Android Application. The application ends when its last
 * activity is destroyed while finishing: the listeners given to addListener are then called.
 */
public final class AppContext
{
	private static AppContext instance = null;
	/**
	 * Static and guarded by its own lock, so addListener can be called from any thread and from
	 * any instance.
	 */
	private static final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();

	private final Application application;
	/**
	 * Counts start at zero when the instance is built, so they only cover activities created and
	 * started after it.
	 */
	private int activityCount = 0;
	private int startedCount = 0;

	private AppContext(Application application)
	{
		this.application = application;
		application.registerActivityLifecycleCallbacks(new ActivityTracker());
		application.registerActivityLifecycleCallbacks(new Lifecycle());
	}

	/** The context of the current Application (a new one once the Application has changed). */
	public static synchronized AppContext getInstance()
	{
		Application app = currentApplication();
		// A null current Application keeps the existing instance; a different Application replaces
		// it, and the new instance registers its own callbacks.
		if (instance == null || (app != null && instance.application != app))
		{
			instance = new AppContext(app);
		}
		return instance;
	}

	private static Application currentApplication()
	{
		try
		{
			// ActivityThread.currentApplication is reached by reflection because it is not part of
			// the public SDK; any reflection failure becomes an IllegalStateException.
			return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Context getContext()
	{
		return application;
	}

	public ContentResolver getContentResolver()
	{
		return application.getContentResolver();
	}

	public Object getSystemService(String name)
	{
		return application.getSystemService(name);
	}

	public Resources getResources()
	{
		return application.getResources();
	}

	/** The project that runs. */
	public WDProjet getProject()
	{
		return WDProjet.getInstance();
	}

	public String getPackageName()
	{
		return application.getPackageName();
	}

	/** The title of the application (its label), or null when it has none. */
	public String getTitle()
	{
		CharSequence label = application.getApplicationInfo().loadLabel(application.getPackageManager());
		return label != null && label.length() > 0 ? label.toString() : null;
	}

	/** The name of the application: its title, else its package name. */
	public String getName()
	{
		String title = getTitle();
		return title != null ? title : application.getPackageName();
	}

	/** The nation that the program speaks; 0 when it has not chosen one. */
	public int getLanguage()
	{
		return WDAPIVM.getNationCourante();
	}

	/** Debug check that the application has an activity to show things in. */
	public void checkState()
	{
		DebugAssert.checkNotNull(ActivityTracker.getCurrentActivity(), "activity");
	}

	/** True while the application has activities and none of them is started (in the background). */
	public boolean isSuspended()
	{
		// Two activities that are both stopped give true; no activity at all gives false, so an
		// application that has ended is not counted as suspended.
		return activityCount > 0 && startedCount == 0;
	}

	/** Throws when one of the permissions is not granted. */
	public void checkPermissions(String[] permissions) throws ApplicationException
	{
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions)
		{
			// Every permission is checked, so the exception names all the missing ones at once; an
			// empty array passes.
			if (application.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				missing.add(permission);
			}
		}
		if (!missing.isEmpty())
		{
			throw new ApplicationException(MessageBuilder.getMessage("", missing.toArray(new String[0])));
		}
	}

	/** Asks the current activity for the permissions that are not granted, and throws if some are not. */
	public void requestPermissions(String... permissions) throws ApplicationException
	{
		try
		{
			checkPermissions(permissions);
		}
		catch (ApplicationException e)
		{
			Activity activity = ActivityTracker.getCurrentActivity();
			if (activity != null)
			{
				// The full list is requested with request code 0. The answer arrives later in the
				// activity's callback, so the exception is still thrown and the caller has to try
				// again after the user answers.
				activity.requestPermissions(permissions, 0);
			}
			throw e;
		}
	}

	/** Throws when the application may not use the network to reach the address. */
	public void checkNetworkAccess(String address) throws ApplicationException
	{
		// Only the INTERNET permission is checked.
		checkPermissions(new String[] { android.Manifest.permission.INTERNET });
	}

	/** The listener is called at the end of the application (ApplicationTask and ShutdownListener are ones). */
	public void addListener(ApplicationListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public void addShutdownListener(ShutdownListener listener)
	{
		addListener(listener);
	}

	private void fireEnd()
	{
		List<ApplicationListener> copy;
		synchronized (listeners)
		{
			// Listeners run on a copy made under the lock, so a listener may add listeners, or
			// another thread may add one, without a ConcurrentModificationException.
			copy = new ArrayList<ApplicationListener>(listeners);
		}
		for (ApplicationListener listener : copy)
		{
			listener.onEvent();
		}
	}

	private final class Lifecycle implements Application.ActivityLifecycleCallbacks
	{
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
			activityCount++;
		}

		@Override
		public void onActivityStarted(Activity activity)
		{
			startedCount++;
		}

		@Override
		public void onActivityResumed(Activity activity)
		{
		}

		@Override
		public void onActivityPaused(Activity activity)
		{
		}

		@Override
		public void onActivityStopped(Activity activity)
		{
			// Clamped at 0 so a stop without a matching start, such as an activity started before
			// this instance existed, cannot push the count negative.
			startedCount = Math.max(0, startedCount - 1);
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
		}

		@Override
		public void onActivityDestroyed(Activity activity)
		{
			activityCount = Math.max(0, activityCount - 1);
			// A configuration change such as a rotation destroys and recreates the activity, so it
			// is excluded to keep the end listeners from running while the application continues.
			if (activityCount == 0 && activity.isFinishing() && !activity.isChangingConfigurations())
			{
				fireEnd();
			}
		}
	}
}
