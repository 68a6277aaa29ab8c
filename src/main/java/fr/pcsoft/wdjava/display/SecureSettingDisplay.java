/*
 * isSettingEnabled reads an integer from Settings.Secure under the name lookupNames[0] through the
 * application's content resolver. It reports true for any nonzero value. A missing setting is
 * reported through DebugAssert and then treated as 0.
 */
package fr.pcsoft.wdjava.display;

import android.provider.Settings;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;

public class SecureSettingDisplay extends RealSizeDisplay
{
	private static final String[] lookupNames = 
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")) 
	};

	@Override
	public boolean isSettingEnabled()
	{
		// Defaults to true and only a value of exactly 0 turns it off; for example, 1 or -1 give
		// true.
		boolean on = true;
		int value;
		try
		{
			// getInt throws SettingNotFoundException when the setting is absent or is not an
			// integer.
			value = Settings.Secure.getInt(AppContext.getInstance().getContentResolver(),lookupNames[0]);
		}
		catch (final Settings.SettingNotFoundException e2)
		{
			DebugAssert.fail(lookupNames[1],e2);
			value = 0;
		}
		if (value == 0)
		{
			on = false;
		}
		return on;
	}
	/**
	 * Same XOR decoding scheme with a different table and a one-char mask of 0x20.
	 */
	private static String decodeString(final char[] input) {
        final int TABLE_SIZE = 5;
        final int[] LOOKUP_TABLE = { 64, 17, 41, 64, 32 };

        for (int i = 0, len = input.length; i < len; ++i) {
            input[i] ^= LOOKUP_TABLE[i % TABLE_SIZE];
        }

        return new String(input).intern();
    }

    private static char[] stringToChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x20;
        }
        return chars;
    }
}
