/*
 * isFlagSet calls a public no-argument method, named by lookupName, on the activity's runtime
 * class and returns its boolean result. Any failure, such as a missing method, a non-Boolean
 * result or a null result, leaves the answer false.
 */
package fr.pcsoft.wdjava.display;

import android.app.Activity;

public class ReflectiveDisplay extends LollipopDisplay
{
	private static final String lookupName = decodeString(stringToChars(""));

	@Override
	public boolean isFlagSet(final Activity act)
	{
		boolean retour = false;

		try
		{
			// getMethod also finds public inherited methods; unboxing a null result throws, which
			// the catch turns into false.
			retour = (Boolean) act.getClass().getMethod(lookupName).invoke(act);
		}
		catch (final Exception e)
		{
			
		}

		return retour;
	}
	/**
	 * Same in-place XOR scheme as LegacyDisplay, but with its own five-entry table and a one-char
	 * mask of 0x34.
	 */
	private static String decodeString(final char[] input) {
        final int TABLE_SIZE = 5;
        final int[] LOOKUP_TABLE = { 72, 68, 68, 6, 52 };

        for (int i = 0, len = input.length; i < len; ++i) {
            input[i] ^= LOOKUP_TABLE[i % TABLE_SIZE];
        }

        return new String(input).intern();
    }

    private static char[] stringToChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x34;
        }
        return chars;
    }
}
