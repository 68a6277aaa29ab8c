/*
 * Lets a control pass the focus on and give its value as text.
 */
package fr.pcsoft.wdjava.ui.champs;

/**
 * A control that can hand the focus on to the next one.
 */
public interface FocusableField
{
	void transfererFocus();

	String getString();
}
