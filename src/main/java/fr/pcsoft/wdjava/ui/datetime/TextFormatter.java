/*
 * Common contract of the formatters: return the text to use for input at a position in a field.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

interface TextFormatter
{
	public String format(String decompositionDuTexte,int position,EditableField zoneEdition);

}
