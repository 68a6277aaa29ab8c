/*
 * Contract for one editable segment of a masked entry: it formats typed input for a control given
 * the selection range, insert or delete mode and another field, and holds, clears and reports its
 * value and selection.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

public interface InputField
{


	public abstract int getMaxLength();

	public abstract String format(EditableField control,String input,int start,int end,boolean insertMode,boolean deletion,InputField other);
	public abstract String format(EditableField control,String input,int start,int end,InputField other);
	

	public abstract void setValue(String value);

	public abstract String getValue();

	public abstract boolean isEmpty();

	public abstract void clear();

	public abstract int getSelectionStart();

	public abstract int getSelectionEnd();

}
