/*
 * Hosts a WL window in an Android activity. onCreate asks the subclass for its window, drops the
 * title bar when the window has none and opens the window in this activity. Results of activities
 * started from here are re-broadcast with their extras and result code for the receivers that wait
 * on them. onDestroy closes the window only when it still belongs to this activity and is open.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The Android activity that shows a WL window.
 */
public abstract class WDActivite extends Activity
{
	/**
	 * The action of the broadcast that hands an activity result on, and the extra of its result
	 * code: the runtime's receivers (capture, scan, share, speech, calendar) listen under these
	 * names. They are hidden names there (empty in this copy), so they stay empty here too.
	 */
	public static final String ACTION_RESULTAT = "";
	public static final String EXTRA_CODE_RESULTAT = "";

	private WDFenetre fenetre;

	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window is fetched before anything else because both the title-bar choice and
		// onDestroy depend on it.
		fenetre = getFenetre();
		if (!fenetre.isAvecBarreDeTitre())
		{
			// Android accepts requestWindowFeature only before content is added, which is why it
			// comes before the window is opened.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		fenetre.ouvrir(this);
	}

	/** Hands the result of an activity that the runtime started on to its receivers, with its extras. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Intent resultat = new Intent(ACTION_RESULTAT);
		// A result without data or extras still produces a broadcast carrying just the result
		// code.
		if (data != null && data.getExtras() != null)
		{
			resultat.putExtras(data.getExtras());
		}
		// The result code is added after the copied extras, so it overrides any extra of the same
		// name.
		sendBroadcast(resultat.putExtra(EXTRA_CODE_RESULTAT, resultCode));
	}

	@Override
	protected void onDestroy()
	{
		// A window now attached to another activity, or already closed, is left as it is.
		if (fenetre.getActivite() == this && fenetre.isOuverte())
		{
			fenetre.fermetureFenetre();
		}
		super.onDestroy();
	}
}
