/*
 * Lets callers reach the Android view of a control without knowing its class.
 */
package fr.pcsoft.wdjava.ui.champs;

import android.view.View;

/**
 * A control shown by an Android view.
 */
public interface ChampView
{
	View getVue();
}
