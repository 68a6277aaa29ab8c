/*
 * Builds a readable error text for the WDObjet given at construction; the exception's own message
 * is empty. describe picks a message resource from a table built at class load and fills it
 * through MessageBuilder with the object's name, its type name, a label or the numeric code. Codes
 * from 1000 to 1999 are treated as control errors, and other codes get a generic message made of
 * the type name and the code.
 */
package fr.pcsoft.wdjava.core.exceptions;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.ui.ControlBase;

public class ObjectErrorMessage extends BaseException
{

	public ObjectErrorMessage(WDObjet errorObject)
	{
		super("");
		object = errorObject;
	}

	private static final String[] messages = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	private WDObjet object = null;

	public final WDObjet getErrorObject()
	{
		return object;
	}

	public String describe(int code)
	{
		// The assertion flags a null object, and the test that follows still returns an empty
		// string in that case, so the object is never dereferenced when null.
		DebugAssert.assertNotNull(object,messages[14]);

		if(object==null)
			return "";

		if (code >= 1000 && code < 2000)
		{
			// Objects for which isObjetAPCode is false get the generic message with their type
			// name and a label instead of the code, so the ControlBase casts below are reached
			// only for objects that pass this test.
			if (!object.isObjetAPCode())
				return MessageBuilder.getMessage(messages[5],
					object.getNomType(),
					MessageBuilder.getLabel(messages[15]));
			switch (code)
			{

				case 1000:
					// Code 1000 uses the object's string value rather than a control name, so it
					// needs no ControlBase cast.
					return MessageBuilder.getMessage(messages[19],object.getString());

				case 1010:
					return MessageBuilder.getMessage(messages[17],((ControlBase) object).getNom(),
						MessageBuilder.getLabel(messages[1]));

				case 1001:
					return MessageBuilder.getMessage(messages[17],((ControlBase) object).getNom(),
						MessageBuilder.getLabel(messages[18]));

				case 1007:
					return MessageBuilder.getMessage(messages[17],((ControlBase) object).getNom(),
						MessageBuilder.getLabel(messages[7]));

				// Codes 1011, 1019 and 1020 share one message built from the control name and the
				// type name.
				case 1011:
				case 1019:
				case 1020:
					return MessageBuilder.getMessage(messages[0],((ControlBase) object).getNom(),
						object.getNomType());

				case 1012:
					return MessageBuilder.getMessage(messages[17],((ControlBase) object).getNom(),
						MessageBuilder.getLabel(messages[13]));

				case 1014:
					return MessageBuilder.getMessage(messages[4],((ControlBase) object).getNom(),
						object.getNomType());

				case 1016:
					return MessageBuilder.getMessage(messages[11],((ControlBase) object).getNom(),
						object.getNomType());

				case 1015:
					return MessageBuilder.getMessage(messages[9],((ControlBase) object).getNom(),
						object.getNomType());

				case 1017:
					return MessageBuilder.getMessage(messages[8],((ControlBase) object).getNom(),
						MessageBuilder.getLabel(messages[16]));

				case 1018:
					return MessageBuilder.getMessage(messages[2],((ControlBase) object).getNom(),
						object.getNomType());

				case 1008:
					return MessageBuilder.getMessage(messages[12],((ControlBase) object).getNom());

				case 1005:
					return MessageBuilder.getMessage(messages[10],((ControlBase) object).getNom());

				case 1004:
					// Code 1004 joins two messages with a newline, one naming the control and one
					// naming the type.
					return MessageBuilder.getMessage(messages[6],((ControlBase) object).getNom()) + "\n"
						+ MessageBuilder.getMessage(messages[3],object.getNomType());

				default:
					// Any other code in the range reuses the name-plus-label message with the code
					// as the label; for example, 1003 gives the control name with "1003".
					return MessageBuilder.getMessage(messages[17],((ControlBase) object).getNom(),ConversionUtils.intToString(code));
			}
		} else
		{
			// Codes below 1000 or from 2000 upward go here; for example, 42 gives the type name
			// with "42".
			return MessageBuilder.getMessage(messages[5],object.getNomType(),ConversionUtils.intToString(code));
		}
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		// Each character is XORed with this class's key for its index modulo 5, in place, before
		// interning.
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 51; break;
				case 1 : c ^= 84; break;
				case 2 : c ^= 118; break;
				case 3 : c ^= 102; break;
				default: c ^= 55; break;
			}
			source[i] = c;
		}
		return new String(source).intern();
	}

	private static char[] prepareKey(String key)
	{
		char[] res=key.toCharArray();
		if(res.length == 1)
		{
			res[0]^= 55;
		}
		return res;
	}

}
