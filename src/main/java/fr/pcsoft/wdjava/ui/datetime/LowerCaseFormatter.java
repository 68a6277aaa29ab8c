/*
 * Lower-cases the input with String.toLowerCase under the default locale, ignoring position and
 * field; null is returned as null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

class LowerCaseFormatter   implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte,int position,EditableField zoneEdition)
	{
		String result=decompositionDuTexte;
		if(decompositionDuTexte!=null)
		{
			result=decompositionDuTexte.toLowerCase();
		}
		return result;
	}
	
	LowerCaseFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}


}
