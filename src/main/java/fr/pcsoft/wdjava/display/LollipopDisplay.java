/*
 * Adds window-level styling on top of RealSizeDisplay: status bar colour, the navigation icon of a
 * framework Toolbar, and removing depth effects from the decor view.
 */
package fr.pcsoft.wdjava.display;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toolbar;

public class LollipopDisplay extends RealSizeDisplay
{
	/**
	 * On applique la couleur à la barre du haut
	 *
	 * @param window Window
	 * @param color int
	 */
	@Override
	public void applyStatusBarColor(final Window window,final int color)
	{
		// -2 is the one value that clears the flag instead of setting a colour.
		if (color == -2)
		{
			window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		else
		{
			// The window only paints a status bar colour while it draws system bar backgrounds, so
			// the flag is added before the colour is set.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	@Override
	public void setNavigationIcon(final View v,final Drawable d)
	{
		// Views that are not an android.widget.Toolbar are silently ignored.
		if (v instanceof Toolbar)
			((Toolbar) v).setNavigationIcon(d);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void flattenDecorView(final Activity activity)
	{
		final Window window = activity.getWindow();

		// The window can be null, for example before the activity is attached, so the decor view
		// lookup is guarded.
		final View v = (window != null) ? window.getDecorView() : null;
		if (v != null)
		{
			// Zero elevation, zero Z and no outline clipping together remove the shadow the system
			// draws under the decor view.
			v.setElevation(0);
			v.setZ(0);
			v.setClipToOutline(false);
		}
	}
}
