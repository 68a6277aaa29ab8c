/*
 * Inserts a space before the 4th, 7th and 10th characters, grouping by threes from the left;
 * position and field are ignored and the input must not be null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

class GroupingFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int position, EditableField zoneEdition)
	{
		int length=decompositionDuTexte.length();
		StringBuffer _buffer=new StringBuffer(length+3);
		int _count=0;
		int k=0;
		for(int l=length;k<l;k++)
		{
			char _c=decompositionDuTexte.charAt(k);
			// count<=9 caps it at three spaces, matching the length+3 capacity: "1234567890123"
			// gives "123 456 789 0123".
			if(_count>0&&_count%3==0&&_count<=9)
			{
				_buffer.append(' ');
			}
			_buffer.append((char)_c);
			_count++;
		}
		return _buffer.toString();
	}
	
	GroupingFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}

}
