package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.FieldContext;

interface TextFormatter
{
	public String format(String decompositionDuTexte,int i,FieldContext zoneEdition);

}
