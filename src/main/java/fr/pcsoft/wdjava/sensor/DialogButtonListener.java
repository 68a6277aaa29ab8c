/*
 * Turns every button press, whatever its which value, into dialog.cancel(), so all buttons end in
 * the dialog's cancel path.
 */
package fr.pcsoft.wdjava.sensor;

import android.content.DialogInterface;

/**
 * The buttons of the fingerprint dialog cancel it: its cancel listener (CancelListener) tells the
 * callback and stops the authentication.
 */
class DialogButtonListener implements DialogInterface.OnClickListener
{
	private final FingerprintAuthenticator owner;

	DialogButtonListener(FingerprintAuthenticator owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
