/*
 * Handles cancellation of the fingerprint dialog: it reports status 1, the authenticator's error
 * status, with a localized message, then cancels the pending authentication.
 */
package fr.pcsoft.wdjava.sensor;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;

class CancelListener implements DialogInterface.OnCancelListener {
	private static final String cancelMessage = decode(prepareChars("")); 

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // This must come before cancel(), because cancel() calls reset(), which clears the
        // callback, and notifyResult() posts nothing once the callback is null.
        owner.notifyResult(1,MessageBuilder.getMessage(cancelMessage, new String[0]));
        owner.cancel();
    }

    private final FingerprintAuthenticator owner;
	CancelListener(FingerprintAuthenticator owner) {
		super();
		this.owner = owner;
	}
	/**
	 * Each character is XORed with a key picked by its index modulo five, and the resulting string
	 * is interned.
	 */
	private static String decode(char[] s) {
		int l = s.length;
		for(int i=0;l>i;i++) {
			final int m;
			switch (i%5) {
                case 0 : m = 44;break;
                case 1 : m = 2;break;
                case 2 : m = 83;break;
                case 3 : m = 84;break;
                default : m = 101;break;
			}
			s[i] =  (char)(s[i] ^ m);
		}

		return new String(s).intern();
	}
	private static char[] prepareChars(String s) {
		final char[] c = s.toCharArray();
		if(c.length == 1) {
			c[0] = (char)(c[0] ^ 101);
		}
		return c;
	}
}
