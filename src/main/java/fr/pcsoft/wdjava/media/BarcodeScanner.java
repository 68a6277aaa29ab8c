/*
 * Launches an external scan activity and waits for its answer. execute starts the intent under
 * REQUEST_CODE and registers a BarcodeResultReceiver for the activity result broadcast.
 * informResult and informError only store the outcome; the task ends when release calls finish.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.ui.activite.WDActivite;

/**
 * A scan through a barcode scanner app (zxing's scan intent). The app's answer comes back through
 * the activity's result (BarcodeResultReceiver); the result of the task is the barcode read.
 */
public class BarcodeScanner extends BackgroundTask<WDCodeBarres>
{
	static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	static final int REQUEST_CODE = 4105;

	final Activity activiteEnCours;

	public BarcodeScanner(Activity activity)
	{
		this.activiteEnCours = activity;
	}

	@Override
	public void execute()
	{
		activiteEnCours.startActivityForResult(new Intent(ACTION_SCAN), REQUEST_CODE);
		activiteEnCours.registerReceiver(new BarcodeResultReceiver(this), new IntentFilter(WDActivite.ACTION_RESULTAT));
	}

	void informResult(WDCodeBarres codeBarres)
	{
		setResult(codeBarres);
	}

	void informError(MediaException e)
	{
		setError(e);
	}

	void release()
	{
		finish();
	}
}
