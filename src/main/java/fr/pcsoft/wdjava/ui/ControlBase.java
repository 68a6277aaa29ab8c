/*
 * Base of the WL objects placed in a window, giving access to their view, their name and the
 * window that holds them.
 */
package fr.pcsoft.wdjava.ui;

import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base of the WL objects placed in a window: the controls and the windows themselves.
 */
public abstract class ControlBase extends WDObjet
{
	/** The Android view of the object, or null before it is created. */
	public abstract View getVue();

	/** The WL name of the object. */
	public abstract String getNom();

	/** The window that holds the object, or null for a window. */
	public abstract ControlBase getFenetreMere();

	/** This object or the first of its parents that is of the given type, or null. */
	public Object getObjOrParentOfType(Class<?> type)
	{
		// The object itself is tested first, then each holder in turn; a window returns null from
		// getFenetreMere, which ends the walk.
		for (ControlBase objet = this; objet != null; objet = objet.getFenetreMere())
		{
			if (type.isInstance(objet))
			{
				return objet;
			}
		}
		return null;
	}

	/** Gives the focus to the view of the object. */
	public void prendreFocus()
	{
		View vue = getVue();
		if (vue != null)
		{
			// requestFocus has no effect on a view that is not focusable in touch mode, so that
			// flag is set first.
			vue.setFocusableInTouchMode(true);
			vue.requestFocus();
		}
	}
}
