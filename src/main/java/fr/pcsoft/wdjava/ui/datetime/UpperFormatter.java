package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.FieldContext;

class UpperFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int i, FieldContext zoneEdition)
	{
		return decompositionDuTexte!=null ?  decompositionDuTexte.toUpperCase()  : decompositionDuTexte;
	}
	
	UpperFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

}
