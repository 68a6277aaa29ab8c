package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

class LowerCaseFormatter   implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String s,int i,EditableField zoneEdition)
	{
		String ret2=s;
		if(s!=null)
		{
			ret2=s.toLowerCase();
		}
		return ret2;
	}
	
	LowerCaseFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}


}
