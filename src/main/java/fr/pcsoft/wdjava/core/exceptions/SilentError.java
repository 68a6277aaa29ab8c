/*
 * Error that carries no data and prints almost nothing: the PrintStream form of printStackTrace
 * writes one fixed line, the PrintWriter and no-argument forms write nothing, and getMessage
 * returns a fixed text. Both texts are rebuilt once at class load by XORing the stored characters
 * with a cycle of five keys.
 */
package fr.pcsoft.wdjava.core.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

public class SilentError extends Error
{
	private static final String[] messages = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	@Override
	public void printStackTrace(PrintStream s)
	{
		s.println(messages[0]);
	}

	@Override
	public String getMessage()
	{
		return messages[1];
	}

	@Override
	public void printStackTrace(PrintWriter s)
	{
	}

	@Override
	public void printStackTrace()
	{
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 119; break;
				case 1 : c ^= 49; break;
				case 2 : c ^= 8; break;
				case 3 : c ^= 60; break;
				default: c ^= 79; break;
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
			res[0]^= 79;
		}
		return res;
	}

}
