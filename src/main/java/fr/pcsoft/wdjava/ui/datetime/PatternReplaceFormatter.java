/*
 * Rewrites the input through StringUtils.replace with strings[1] and strings[0] as the other two
 * arguments, ignoring position and field. The static block fills both strings once at class load,
 * passing each literal through toChars and then decode.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class PatternReplaceFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		return StringUtils.replace(decompositionDuTexte,strings[1],strings[0]);
	}
	
	PatternReplaceFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

	private static final String[] strings;

	/**
	 * Each character is XORed in place with a key chosen by its index modulo 5, and the result is
	 * interned.
	 */
	private static String decode(char []_chars)
	{
		int j=_chars.length;
		for(int i=0;j>i;i++)
		{
			_chars[i]^=i%5==0 ? 27 : i%5==1 ? '~' : i%5==2 ? '\022' : i%5==3 ? 1 : 75;
		}
		return (new String(_chars)).intern();
	}
	private static char[] toChars(String _s)
	{
		char[] _chars=_s.toCharArray();
		if(_chars.length== 1)
		{
			_chars[0]^=75;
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
