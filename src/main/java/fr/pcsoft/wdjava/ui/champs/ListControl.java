/*
 * Shows a file's records in a ListView whose adapter is the inherited LazyAdapter, filled by a
 * TimedLoader that setSourceDonnees creates and starts. A position asked for beyond the rows
 * loaded so far is remembered and applied from notifyDataSetChanged once enough rows arrive.
 */
package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.WDRubrique;
import fr.pcsoft.wdjava.ui.lazyload.TimedLoader;

/**
 * A list control linked to a data file: its rows are loaded progressively (TimedLoader).
 */
public class ListControl extends BaseListControl
{
	private ListView liste;
	private TimedLoader chargeur;
	private int rangAttendu = 0;

	@Override
	protected View creerVue(Context contexte)
	{
		liste = new ListView(contexte);
		liste.setAdapter(getAdapter());
		return liste;
	}

	/** Fills the list with the records of the file along the item. */
	public void setSourceDonnees(DataSource table, WDRubrique rubrique)
	{
		chargeur = new TimedLoader(this);
		chargeur.setSource(table, rubrique);
		chargeur.startLoading();
	}

	public TimedLoader getChargeur()
	{
		return chargeur;
	}

	/** Shows the row (from 1) at the top of the list, once the list holds it. */
	public void getPosition(int rang)
	{
		// Asking for row 50 while 20 are loaded stores 50; a row that is already available stores
		// 0, so nothing is retried later.
		rangAttendu = rang > getAdapter().getCount() ? rang : 0;
		// WL rows count from 1 and ListView positions from 0.
		liste.setSelection(rang - 1);
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		// When a later load brings the count to the pending row, the position is applied again,
		// which then resets rangAttendu to 0.
		if (rangAttendu > 0 && rangAttendu <= getAdapter().getCount())
		{
			getPosition(rangAttendu);
		}
	}

	/** Shows the rows from the given one (from 1). */
	public void listeAffiche(int rang)
	{
		liste.setSelection(rang - 1);
	}

	@Override
	public int getPremiereLigneAffichee()
	{
		return liste.getFirstVisiblePosition();
	}

	@Override
	public int getNbLignesAffichees()
	{
		// The number of child views the ListView currently holds, taken as the number of rows on
		// screen.
		return liste.getChildCount();
	}
}
