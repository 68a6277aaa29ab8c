/*
 * Filters a single typed character for a decimal entry field; input of any other length passes
 * through unchanged. A '.' typed right after a trailing '.' with a collapsed caret at the end is
 * dropped. Outside Android, two specific keystrokes on two specific displayed texts replace the
 * input with a stored string and set the static InputMaskManager.selection range.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.utils.PlatformUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class DecimalFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		if(decompositionDuTexte.length()==1)
		{
			char _typed=decompositionDuTexte.charAt(0);
			if(Character.isDigit(_typed)|| _typed=='.')
			{
				String _displayed=zoneEdition.getTexteAffiche();
				int _length=_displayed.length();
				// Rejects only when the last displayed character is '.', nothing is selected and
				// the caret is at the end; a '.' elsewhere in the text does not block.
				if((_typed=='.'&&_length>0&&_displayed.charAt(_length-1)=='.')&& zoneEdition.getDebutSelection()==zoneEdition.getFinSelection()&& zoneEdition.getFinSelection()==_length)
				{
					return"";
				}
				if(PlatformUtils.getPlatform()!=Platform.ANDROID)
				{
					if(_displayed.equals(strings[3])&&_typed=='7')
					{
						decompositionDuTexte=strings[2];
						InputMaskManager.selection[0]=3;
						InputMaskManager.selection[1]=9;
					}else
					if(_displayed.equals(strings[0])&&_typed=='2')
					{
						decompositionDuTexte=strings[1];
						InputMaskManager.selection[0]=3;
						InputMaskManager.selection[1]=8;
					}
				}
			}
		}
		return decompositionDuTexte;
	}
	
	DecimalFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

	private static final String[] strings;
	
	private static String decode(char c[])
	{
		int j=c.length;
		for(int i=0;j>i;i++)
			c[i]^=i%5==0 ? '`' : i%5==1 ? '6' : i%5==2 ? 'E' : i%5==3 ? 1 : 94;
		return new String(c).intern();
	}
	private static char[] toChars(String _s)
	{
		char[] c=_s.toCharArray();
		if(c.length== 1)
		{
			c[0]^=94;
		}
		return c;
	}
	/**
	 * The four strings are computed once when the class loads, each literal passing through
	 * toChars and then decode.
	 */
	static 
	{
		strings=new String[4];
		strings[0]=decode(toChars(""));
		strings[1]=decode(toChars(""));
		strings[2]=decode(toChars(""));
		strings[3]=decode(toChars(""));
	}    

}
