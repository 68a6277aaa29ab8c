package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The Android activity that shows a WL window.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre fenetre;

	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fenetre = getFenetre();
		if (!fenetre.isAvecBarreDeTitre())
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		fenetre.ouvrir(this);
	}

	@Override
	protected void onDestroy()
	{
		if (fenetre.getActivite() == this && fenetre.isOuverte())
		{
			fenetre.fermetureFenetre();
		}
		super.onDestroy();
	}
}
