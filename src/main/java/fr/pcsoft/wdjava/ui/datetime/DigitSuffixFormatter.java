/*
 * When one ASCII digit is typed into a field already showing seven characters, appends the check
 * digit StringUtils computes for the resulting eight characters and sets the shared selection to
 * 8..9; other input is returned unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class DigitSuffixFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		if(decompositionDuTexte.length()==1)
		{
			char _typed=decompositionDuTexte.charAt(0);
			if(Character.isDigit(_typed))
			{
				String _displayed=zoneEdition.getTexteAffiche();
				// The range test narrows Character.isDigit to '0'..'9', excluding other Unicode
				// digits.
				if(_displayed.length()==7&&(_typed>'/'&&':'>_typed))
				{
					decompositionDuTexte+=StringUtils.computeCheckDigit(_displayed+decompositionDuTexte);
					InputMaskManager.selection[0]=8;
					InputMaskManager.selection[1]=9;
				}
			}
		}
		return decompositionDuTexte;
	}
	
	DigitSuffixFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

}
