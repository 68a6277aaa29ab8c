/*
 * Gives an input mask what it needs from an edit control: the shown text, the selection before the
 * current change, a way to store the internal value, and whether it should move on once full.
 */
package fr.pcsoft.wdjava.ui.champs;

/**
 * An edit control as its input mask sees it: the text it shows, its selection (before the change
 * being typed), and the internal value that a date or time entry stores in it.
 */
public interface EditableField
{
	String getTexteAffiche();

	int getDebutSelection();

	int getFinSelection();

	void modifValeurInterne(String valeur);

	/** Whether the focus moves on to the next control once the mask is full. */
	boolean isFinSaisieAutomatique();
}
