/*
 * Supplies fixed opaque colors flagged as system colors, each built once on first request and then
 * returned as the same shared instance from a static cache field. Several accessors are aliases:
 * whiteDefault, whiteFallback and whiteAlternate all return the systemWhite instance,
 * buttonFaceFallback returns the buttonFace one and blackFallback the systemBlack one, so
 * reference comparison treats them as one color. createTextColorStateList builds a separate
 * selection-aware text color list from a TextView.
 */
package fr.pcsoft.wdjava.ui.color;

import android.content.res.ColorStateList;
import android.widget.TextView;

public class SystemColor extends WdColor
{
	/**
	 * Each cache stays null until its accessor first runs, then holds the one instance that
	 * accessor returns from then on.
	 */
	private static SystemColor grayCache;
	private static SystemColor darkGrayCache;
	private static SystemColor systemWhiteCache;
	private static SystemColor systemBlackCache;
	private static SystemColor buttonFaceCache;
	private static SystemColor activeCaptionCache;


	public static final SystemColor activeCaption()
	{
		if(activeCaptionCache==null)
		{
			activeCaptionCache=new SystemColor(0x0A, 0x24, 0x6A, 0xFF);
		}
		return activeCaptionCache;
	}

	public static final SystemColor buttonFace()
	{
		if(buttonFaceCache==null)
		{
			buttonFaceCache=new SystemColor(0xD4, 0xD0, 0xC8, 0xFF);
		}
		return buttonFaceCache;
	}

	public static final SystemColor whiteDefault()
	{
		return SystemColor.systemWhite();
	}

	private SystemColor(int argb)
	{
		super(argb);
	}

	/**
	 * Private, so instances come only from the static accessors; WdColor packs the components into
	 * ARGB, e.g. (0xFF, 0xFF, 0xFF, 0xFF) gives 0xFFFFFFFF.
	 */
	private SystemColor(int r, int g, int b, int a)
	{
		super(r, g, b, a);
	}

	public static final SystemColor systemBlack()
	{
		if(systemBlackCache==null)
		{
			systemBlackCache=new SystemColor(0x00, 0x00, 0x00, 0xFF);
		}
		return systemBlackCache;
	}


	public static WdColor lookupSystemColor(int fallback)
	{
		return null;
	}

	public static WdColor findSystemColor(int value)
	{
		return null;
	}

	public static final SystemColor systemWhite()
	{
		if(systemWhiteCache==null)
		{
			systemWhiteCache=new SystemColor(0xFF, 0xFF, 0xFF, 0xFF);
		}
		return systemWhiteCache;
	}

	/**
	 * Couleur de la fonte : blanche à l'état sélectionné, celle du champ sinon.
	 */
	public static final ColorStateList createTextColorStateList(TextView textView)
	{

		// ColorStateList takes the first entry whose states match, so the selected entry must stay
		// before the empty set, which matches everything; -1 is 0xFFFFFFFF, opaque white, and the
		// other color is the view's default text color read once here.
		ColorStateList colorStateList=new ColorStateList(new int[][]{{android.R.attr.state_selected}, //Blanc
				{}},
				new int[]{-1,
						textView.getTextColors().getDefaultColor()
				});
		return colorStateList;
	}

	public static final SystemColor gray()
	{
		if(grayCache==null)
		{
			grayCache=new SystemColor(0x80, 0x80, 0x80, 0xFF);
		}
		return grayCache;
	}

	public static final SystemColor darkGray()
	{
		if(darkGrayCache==null)
		{
			darkGrayCache=new SystemColor(0x40, 0x40, 0x40, 0xFF);
		}
		return darkGrayCache;
	}

	public static final SystemColor buttonFaceFallback()
	{
		return buttonFace();
	}

	public static final SystemColor whiteFallback()
	{
		return SystemColor.systemWhite();
	}

	public static final SystemColor blackFallback()
	{
		return SystemColor.systemBlack();
	}

	public static final SystemColor whiteAlternate()
	{
		return SystemColor.systemWhite();
	}

	@Override
	public final boolean isSystemColor()
	{
		return true;
	}

}
