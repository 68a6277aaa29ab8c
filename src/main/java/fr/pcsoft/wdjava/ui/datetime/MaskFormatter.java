/*
 * Checks typed text against the manager's mask from mask index i, copying literal mask characters
 * into the result and converting or rejecting each typed character by its mask code; one mismatch
 * rejects the whole input as an empty string.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

class MaskFormatter implements TextFormatter
{
	final InputMaskManager manager;

	
	@Override
	public String format(String decompositionDuTexte, int i, EditableField zoneEdition)
	{
		if(StringUtils.isEmpty(decompositionDuTexte))
		{
			return decompositionDuTexte;
		}else
		if(i>=manager.maskLength)
		{
			return"";
		}else
		{
			StringBuilder _builder=new StringBuilder();
			int j=0;
			for(int k=decompositionDuTexte.length();j<k;j++)
			{
				// literal characters of the mask are copied as they are
				char _maskChar=manager.mask.charAt(i);
				while(!InputMaskManager.isInputChar(manager,_maskChar))
				{
					_builder.append(_maskChar);
					i++;
					if(i>=manager.maskLength)
					{
						break;
					}

					_maskChar=manager.mask.charAt(i);
				}

				char _typed=(char)decompositionDuTexte.charAt(j);
				boolean flag;
				// '?' takes anything, '9' a digit, 'C' a digit or space, 'A'/'a' a letter, digit
				// or space forced to upper/lower case, 'L'/'l' a letter forced to upper/lower
				// case; any other code rejects.
				switch(_maskChar)
				{
					case '?':
						flag=true;
						break;
					case '9':
						flag=Character.isDigit(_typed);
						break;
					case 'A':
						_typed=Character.toUpperCase(_typed);
						flag=Character.isLetterOrDigit(_typed) || _typed==(char)' ';
						break;
					case 'C':
						flag=Character.isDigit(_typed) || _typed==(char)' ';
						break;
					case 'a':
						_typed=Character.toLowerCase(_typed);
						flag=Character.isLetterOrDigit(_typed) || _typed==(char)' ';
						break;
					case 'L':
						_typed=Character.toUpperCase(_typed);
						flag=Character.isLetter(_typed);
						break;
					case 'l':
						_typed=Character.toLowerCase(_typed);
						flag=Character.isLetter(_typed);
						break;
					default:
						flag=false;
						break;
				}
				if(!flag)
				{
					return "";
				}

				_builder.append(_typed);
				i++;
				if(i>=manager.maskLength)
				{
					break;
				}
				// Literals right after an accepted character are appended too: if isInputChar
				// treats '9' as input and '/' as literal, typing "12" at 0 with mask "99/99"
				// yields "12/".
				for(_maskChar=manager.mask.charAt(i);!InputMaskManager.isInputChar(manager,_maskChar);_maskChar=manager.mask.charAt(i))
				{
					_builder.append(_maskChar);
					i++;
					if(i>=manager.maskLength)
					{
						break;
					}
				}
				// Typed characters beyond the mask end are dropped instead of rejecting the input.
				if(i>=manager.maskLength)
				{
					break;
				}
			}
			decompositionDuTexte=_builder.toString();
		}
		return decompositionDuTexte;
	}
	
	MaskFormatter(InputMaskManager _manager)
	{
		manager=_manager;
	}


}
