/*
 * Rewrites the input with StringUtils.replace, passing strings[1] and then strings[0]; position
 * and field are ignored. The two strings are set once when the class loads, each literal going
 * through toChars and then decode.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class ReplaceFormatter implements TextFormatter
{
	private static final String[] strings;
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		return StringUtils.replace(decompositionDuTexte,strings[1],strings[0]);
	}
	
	ReplaceFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

	/**
	 * XORs each character in place with one of five keys selected by index modulo 5 and interns
	 * the result.
	 */
	private static String decode(char []_chars)
	{
		int j=_chars.length;
		for(int i=0;j>i;i++)
			_chars[i]^=i%5==0 ? 33 : i%5==1 ? 30 : i%5==2 ? 6 : i%5==3 ? 55 : 86;
		return new String(_chars).intern();
	}
	private static char[] toChars(String _s)
	{
		char[] _chars=_s.toCharArray();
		if(_chars.length== 1)
		{
			_chars[0]^=86;
		}
		return _chars;
	}
	static 
	{
		strings=new String[2];
		strings[0]=decode(toChars(""));
		strings[1]=decode(toChars(""));
	}

}
