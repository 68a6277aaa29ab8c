/*
 * Shows a list of strings in a Spinner and exposes the selection as a 1-based WL index. The
 * aucuneSelection flag makes the closed combo show an empty text and report no position until an
 * item is selected, either by code or by the user. The list, the adapter and the flag stay in step
 * because every change calls notifyDataSetChanged.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * A combo: a list of items of which one is selected. Its value is the 1-based index of the
 * selected item, -1 when none is: set to -1, it shows no item until the user picks one.
 */
public class WDCombo extends WDChamp
{
	private final List<String> elements = new ArrayList<String>();
	private ArrayAdapter<String> adaptateur;
	private boolean aucuneSelection = false;

	@Override
	protected View creerVue(Context contexte)
	{
		// The adapter wraps the elements list itself, so additions and clearing show after
		// notifyDataSetChanged.
		adaptateur = new ArrayAdapter<String>(contexte, android.R.layout.simple_spinner_item, elements) {
			@Override
			public View getView(int position, View vueRecyclee, ViewGroup parent)
			{
				TextView texte = (TextView) super.getView(position, vueRecyclee, parent);
				// Only the closed combo's view is blanked; the dropdown rows keep their text.
				texte.setText(aucuneSelection ? "" : texte.getText());
				return texte;
			}
		};
		adaptateur.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner combo = new Spinner(contexte, Spinner.MODE_DROPDOWN) {
			/** Selecting an item, by the user's pick too, ends the "no selection". */
			@Override
			public void setSelection(int position)
			{
				setAucuneSelection(false);
				super.setSelection(position);
			}

			@Override
			public int getSelectedItemPosition()
			{
				// While no item is selected, code reading the position sees INVALID_POSITION.
				return aucuneSelection ? INVALID_POSITION : super.getSelectedItemPosition();
			}
		};
		combo.setAdapter(adaptateur);
		return combo;
	}

	public void supprimerTout()
	{
		elements.clear();
		adaptateur.notifyDataSetChanged();
	}

	/** Adds an item and gives its index. */
	public int ajouter(String element)
	{
		elements.add(element);
		adaptateur.notifyDataSetChanged();
		// The new item is last, so its 1-based index is the new size: with 3 items, adding one
		// returns 4.
		return elements.size();
	}

	/** The index of the item, or -1. */
	public int chercher(String element)
	{
		int indice = elements.indexOf(element);
		// indexOf finds the first match, so for duplicated items the lower index is returned.
		return indice >= 0 ? indice + 1 : -1;
	}

	public int getNbElements()
	{
		return elements.size();
	}

	@Override
	public long getLong()
	{
		// Spinner position 2 gives WL value 3; an empty list or no selection gives -1.
		return elements.isEmpty() || aucuneSelection ? -1 : ((Spinner) vue).getSelectedItemPosition() + 1;
	}

	@Override
	public String getString()
	{
		return String.valueOf(getLong());
	}

	@Override
	public void setValeur(long indice)
	{
		// Values out of range other than -1, such as 0 or 7 with 5 items, are ignored and leave
		// the selection as it was.
		if (indice >= 1 && indice <= elements.size())
		{
			((Spinner) vue).setSelection((int) indice - 1);
		}
		else if (indice == -1)
		{
			setAucuneSelection(true);
		}
	}

	/** The shown item is drawn again, empty while none is selected. */
	private void setAucuneSelection(boolean aucune)
	{
		// The adapter is refreshed only when the flag actually changes.
		if (aucune != aucuneSelection)
		{
			aucuneSelection = aucune;
			adaptateur.notifyDataSetChanged();
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// The WL value is read as an index and goes through the same range checks.
		setValeur(valeur.getLong());
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_VALEURAFFICHEE)
		{
			long indice = getLong();
			// With no selection the shown value is an empty string; otherwise it is the text of
			// the selected item.
			return new WDChaine(indice >= 1 ? elements.get((int) indice - 1) : "");
		}
		return super.getProp(propriete);
	}
}
