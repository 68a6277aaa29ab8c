/*
 * Upper-cases the input with String.toUpperCase under the default locale, without the normalize
 * step UpperCaseFormatter applies; null passes through.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

class UpperFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		return decompositionDuTexte!=null ?  decompositionDuTexte.toUpperCase()  : decompositionDuTexte;
	}
	
	UpperFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

}
