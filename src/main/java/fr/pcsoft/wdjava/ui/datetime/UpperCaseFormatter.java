/*
 * Passes the input through StringUtils.normalize and then upper-cases it with the default locale;
 * position and field are ignored and null is returned as null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class UpperCaseFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		return decompositionDuTexte!=null ? StringUtils.normalize(decompositionDuTexte).toUpperCase() : decompositionDuTexte;
	}
	
	UpperCaseFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

}
