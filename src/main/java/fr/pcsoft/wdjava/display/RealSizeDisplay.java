/*
 * With onDispo set, reports the full physical screen through Display.getRealSize instead of the
 * reflection path in LegacyDisplay. Otherwise it defers to LegacyDisplay, and it returns (0,0)
 * when no activity is current.
 */
package fr.pcsoft.wdjava.display;

import android.app.Activity;
import android.graphics.Point;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

public class RealSizeDisplay extends LegacyDisplay
{
	@Override
	public Point getDisplaySize(final boolean onDispo)
	{
		if (!onDispo)
		{
			return super.getDisplaySize(onDispo);
		}
		final Point size = new Point();
		final Activity act = ActivityTracker.getCurrentActivity();
		if (act != null)
		{
			act.getWindowManager().getDefaultDisplay().getRealSize(size);
		}
		return size;
	}
}
