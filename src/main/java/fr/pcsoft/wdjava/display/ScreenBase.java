/*
 * Picks one display helper for the running Android version on first call and returns that same
 * object afterwards. The base class gives each optional helper an empty body or a false answer, so
 * only the variants that override them act. Every variant must write its own home-button and
 * scrolling methods.
 */
package fr.pcsoft.wdjava.display;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import fr.pcsoft.wdjava.core.application.AppContext;

/**
 * The display helpers, in the variant that the Android version calls for (getInstance). What a
 * version lacks does nothing here.
 */
public abstract class ScreenBase
{
	private static ScreenBase instance = null;

	public static synchronized ScreenBase getInstance()
	{
		if (instance == null)
		{
			// Thresholds are tested from the newest down: N or later gets ReflectiveDisplay, 21 to
			// 23 LollipopDisplay, 17 to 20 SecureSettingDisplay, and anything older LegacyDisplay.
			int sdk = Build.VERSION.SDK_INT;
			instance = sdk >= Build.VERSION_CODES.N ? new ReflectiveDisplay()
					: sdk >= Build.VERSION_CODES.LOLLIPOP ? new LollipopDisplay()
					: sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? new SecureSettingDisplay() : new LegacyDisplay();
		}
		return instance;
	}

	public abstract void setHomeButtonEnabled(Activity activity, boolean enabled);

	public abstract boolean canScrollVertically(View view, int direction);

	public abstract boolean canScrollHorizontally(View view, int direction);

	/** The size of the screen in pixels, from the display metrics. */
	public Point getDisplaySize(boolean available)
	{
		DisplayMetrics metrics = AppContext.getInstance().getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public void applyStatusBarColor(Window window, int color)
	{
	}

	public void setNavigationIcon(View view, Drawable icon)
	{
	}

	public void flattenDecorView(Activity activity)
	{
	}

	public boolean isFlagSet(Activity activity)
	{
		return false;
	}

	public boolean isSettingEnabled()
	{
		return false;
	}
}
