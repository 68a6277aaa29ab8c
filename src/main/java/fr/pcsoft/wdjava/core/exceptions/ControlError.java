/*
 * Unchecked Error that carries a ControlBase for the code that catches it, which reads it back
 * through getControl. Stack-trace printing is cut down: the PrintStream form prints one fixed line
 * and the other two forms print nothing. getMessage returns a second fixed text, and both texts
 * are built at class load.
 */
package fr.pcsoft.wdjava.core.exceptions;

import fr.pcsoft.wdjava.ui.ControlBase;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ControlError extends Error
{
	private static final String[] messages = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	private ControlBase control = null;
	
	public ControlError(ControlBase control)
	{
		this.control = control;
	}
	
	public final ControlBase getControl()
	{
		return control;
	}
	
	@Override
	public void printStackTrace(PrintStream s)
	{
		// Prints the first built string in place of a stack trace.
		s.println(messages[0]);
	}

	@Override
	public void printStackTrace(PrintWriter s)
	{
	}

	@Override
	public void printStackTrace()
	{
	}

	@Override
	public String getMessage()
	{
		return messages[1];
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		// Same in-place XOR as the other error classes, but with this class's own five keys cycled
		// by index modulo 5.
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 80; break;
				case 1 : c ^= 53; break;
				case 2 : c ^= 77; break;
				case 3 : c ^= 36; break;
				default: c ^= 108; break;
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
			res[0]^= 108;
		}
		return res;
	}

}
