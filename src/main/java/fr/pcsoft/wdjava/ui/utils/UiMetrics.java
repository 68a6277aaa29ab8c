/*
 * Converts density-independent sizes to pixels with the system display metrics; the constants are
 * computed once, when the class is first loaded.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes of the UI in pixels for the screen's density.
 */
public final class UiMetrics
{
	public static final int lineWidthSmall = toPixels(1, TypedValue.COMPLEX_UNIT_DIP);
	public static final int lineWidthMedium = toPixels(2, TypedValue.COMPLEX_UNIT_DIP);
	public static final int lineWidthLarge = toPixels(3, TypedValue.COMPLEX_UNIT_DIP);
	public static final int padding = toPixels(4, TypedValue.COMPLEX_UNIT_DIP);
	public static final int pressedOffset = toPixels(1, TypedValue.COMPLEX_UNIT_DIP);
	/** The distance a touch may move and still be a tap (Android's 8dp). */
	public static final int touchSlop = toPixels(8, TypedValue.COMPLEX_UNIT_DIP);

	private UiMetrics()
	{
	}

	/** The size in pixels of a value in the given unit (a TypedValue.COMPLEX_UNIT_* code). */
	public static int toPixels(float value, int unit)
	{
		// applyDimension gives a float, which is rounded to the nearest pixel: at a density of
		// 2.625, 2dp is 5.25 and becomes 5.
		return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
	}

	/** The rotation of the activity's screen in degrees (0, 90, 180 or 270), 0 without an activity. */
	public static int getDisplayRotation(Activity activity)
	{
		// getRotation gives a count of quarter turns from 0 to 3, so a value of 3 becomes 270.
		return activity != null ? activity.getWindowManager().getDefaultDisplay().getRotation() * 90 : 0;
	}
}
