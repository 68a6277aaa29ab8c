/*
 * getMessage does the work, and format, formater, build and getLabel are synonyms for it. A key
 * that contains '%' is handed whole to StringUtils.substituer.
 */
package fr.pcsoft.wdjava.core.resources.messages;

import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Builds the text of a message from its key and its arguments: the arguments take the place of
 * %1, %2, ... in the key's text; without such places they follow the text, separated by spaces.
 * The keys of this copy are empty, so a message is its arguments.
 */
public final class MessageBuilder
{
	private MessageBuilder()
	{
	}

	public static String getMessage(String key, String... args)
	{
		// Any '%' sends the key there, whether or not a digit follows it.
		if (key.indexOf('%') >= 0)
		{
			return StringUtils.substituer(key, args);
		}
		StringBuilder sb = new StringBuilder(key);
		for (String arg : args)
		{
			if (!StringUtils.isEmpty(arg))
			{
				// Example: with an empty key and the arguments "a" and "b", the first argument
				// gets no space before it because the builder is empty, giving "a b"; the key
				// "Err" would give "Err a b".
				sb.append(sb.length() > 0 ? " " : "").append(arg);
			}
		}
		return sb.toString();
	}

	public static String format(String key, String... args)
	{
		return getMessage(key, args);
	}

	public static String formater(String key, String... args)
	{
		return getMessage(key, args);
	}

	public static String build(String key, String... args)
	{
		return getMessage(key, args);
	}

	/** The text of a label (a button, a menu item). */
	public static String getLabel(String key, String... args)
	{
		return getMessage(key, args);
	}
}
