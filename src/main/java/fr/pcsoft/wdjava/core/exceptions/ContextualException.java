/*
 * Exception tied to an ExecutionContext, which getContext returns unchanged. When the message is
 * empty, the text comes from MessageBuilder, using a resource key that the class rebuilds once at
 * class load with decrypt and prepareKey.
 */
package fr.pcsoft.wdjava.core.exceptions;

import fr.pcsoft.wdjava.core.execution.ExecutionContext;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/*
 * An exception with some context
 */
public class ContextualException extends BaseException
{
	private static final String messages = decrypt(prepareKey(""));

	private ExecutionContext context;

	public ContextualException(ExecutionContext context)
	{
		this("", context);
	}

	public ContextualException(String message, ExecutionContext context)
	{
		// An empty message falls back to the built-in resource key, so the one-argument
		// constructor always gets its text from MessageBuilder.
		super(StringUtils.isEmpty(message) ? MessageBuilder.getMessage(messages) : message);
		this.context = context;
	}
	
	public final ExecutionContext getContext()
	{
		return context;
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		// Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
		// uses the case-2 key; the array is changed in place and the result is interned.
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 76; break;
				case 1 : c ^= 40; break;
				case 2 : c ^= 80; break;
				case 3 : c ^= 95; break;
				default: c ^= 35; break;
			}
			source[i] = c;
		}
		return new String(source).intern();
	}

	private static char[] prepareKey(String key)
	{
		char[] res=key.toCharArray();
		// A one-character key first gets the fifth key applied here, and decrypt then applies the
		// index-0 key on top of it.
		if(res.length == 1)
		{
			res[0]^= 35;
		}
		return res;
	}

}
