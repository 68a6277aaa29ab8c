/*
 * Provides screen services that depend on the current activity: the action bar home button, the
 * display size, and scroll checks passed straight to the view. getDisplaySize reads the default
 * Display of the activity that ActivityTracker reports. With onDispo set, it calls two Display
 * methods by reflection, using names from the static lookupNames table, and falls back to the
 * ScreenBase result on any failure. The table is filled once at class initialisation by passing
 * each entry through stringToChars and then decodeString.
 */
package fr.pcsoft.wdjava.display;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

public class LegacyDisplay extends ScreenBase
{
	private static final String[] lookupNames = 
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
	};

	@Override
	public void setHomeButtonEnabled(final Activity act,final boolean enabled)
	{
		// getActionBar returns null when the activity's window has no action bar, so in that case
		// the call does nothing.
		final ActionBar actionBar = act.getActionBar();
		if (actionBar != null)
			actionBar.setHomeButtonEnabled(enabled);
	}

	@Override
	public Point getDisplaySize(final boolean onDispo)
	{
		// A new Point starts at (0,0), so the result is (0,0) when no activity is current.
		final Point size = new Point();
		final Activity act = ActivityTracker.getCurrentActivity();
		if (act != null)
		{
			final Display display = act.getWindowManager().getDefaultDisplay();
			if (onDispo)
			{
				// Taille lue par réflexion sur Display
				try
				{
					// The returned object is cast and unboxed, so a wrong return type or a null
					// fails here and is handled by the catch below, like a missing method.
					size.x = (Integer) Display.class.getMethod(lookupNames[2]).invoke(display);
					size.y = (Integer) Display.class.getMethod(lookupNames[1]).invoke(display);
				}
				catch (final Exception e)
				{
					DebugAssert.fail(lookupNames[0],e);
					// Any reflection failure is reported with lookupNames[0] and the partly filled
					// size is discarded in favour of the superclass value.
					return super.getDisplaySize(onDispo);
				}
			}
			else
			{
				display.getSize(size);
			}
		}
		return size;
	}

	@Override
	public final boolean canScrollVertically(final View view,final int direction)
	{
		return view.canScrollVertically(direction);
	}

	@Override
	public final boolean canScrollHorizontally(final View view,final int direction)
	{
		return view.canScrollHorizontally(direction);
	}

	/**
	 * XORs each char in place with LOOKUP_TABLE[i % 5], so the table repeats every five chars; for
	 * example, index 7 uses entry 2 (76). The result is interned.
	 */
	private static String decodeString(final char[] input) {
        final int TABLE_SIZE = 5;
        final int[] LOOKUP_TABLE = { 67, 13, 76, 101, 34 };

        for (int i = 0, len = input.length; i < len; ++i) {
            input[i] ^= LOOKUP_TABLE[i % TABLE_SIZE];
        }

        return new String(input).intern();
    }

    /**
     * toCharArray returns a fresh array, so the later in-place XOR never touches the source
     * String; a one-char input gets an extra XOR with 0x22 first.
     */
    private static char[] stringToChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x22;
        }
        return chars;
    }
}
