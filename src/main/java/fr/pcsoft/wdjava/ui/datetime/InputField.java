package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

public interface InputField
{


	public abstract int getMaxLength();

	public abstract String format(EditableField baseField,String baseText,int iJour,int iYear,boolean result,boolean orientation,InputField zoneEdition);
	public abstract String format(EditableField baseField,String baseText,int iJour,int iYear,InputField zoneEdition);
	

	public abstract void setValue(String value);

	public abstract String getValue();

	public abstract boolean isEmpty();

	public abstract void clear();

	public abstract int getSelectionStart();

	public abstract int getSelectionEnd();

}
