/*
 * Turns a single scan result broadcast into either a WDCodeBarres or a MediaException for its
 * BarcodeScanner. Then, whatever happens, it unregisters itself from the scanner's activity and
 * releases the scanner. The extra keys and the message id come from lookupNames.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;

class BarcodeResultReceiver extends BroadcastReceiver
{
	private static final String[] lookupNames = 
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")) 
	};

	final BarcodeScanner	scanner;

	BarcodeResultReceiver(final BarcodeScanner scanner)
	{
		this.scanner = scanner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(final Context context,final Intent intent)
	{
		try
		{
			// A missing extra defaults to 0, which differs from RESULT_OK (-1), so it takes the
			// error branch.
			final int resultCode = intent.getIntExtra(lookupNames[3],0);

			if (resultCode == Activity.RESULT_OK)
			{
				// The format text is parsed by BarcodeFormats; the barcode value comes from a
				// separate extra.
				final int format = BarcodeFormats.parseFormat(intent.getStringExtra(lookupNames[0]));

				scanner.informResult(new WDCodeBarres(format,intent.getStringExtra(lookupNames[1])));
			}
			else
			{
				final MediaException exception = new MediaException(MessageBuilder.format(lookupNames[2]));
				scanner.informError(exception);
			}
		}
		finally
		{
			// Runs in finally, so even if informResult or informError throws, the receiver is
			// unregistered and handles only this one broadcast.
			scanner.activiteEnCours.unregisterReceiver(this);
			scanner.release();
		}
	}
	/**
	 * Same XOR decoding scheme with a different table and a one-char mask of 0x71.
	 */
	private static String decodeString(final char[] input) {
        final int TABLE_SIZE = 5;
        final int[] LOOKUP_TABLE = { 126, 78, 116, 44, 113 };

        for (int i = 0, len = input.length; i < len; ++i) {
            input[i] ^= LOOKUP_TABLE[i % TABLE_SIZE];
        }

        return new String(input).intern();
    }

    private static char[] stringToChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x71;
        }
        return chars;
    }
}
