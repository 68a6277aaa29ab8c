/*
 * Single-line text control whose value is kept in libelle and copied into its TextView once that
 * view exists.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * A label: its value is the text it shows, its caption at first.
 */
public class WDLibelle extends WDChamp
{
	@Override
	protected View creerVue(Context contexte)
	{
		TextView texte = new TextView(contexte);
		texte.setText(libelle);
		texte.setSingleLine(true);
		return texte;
	}

	@Override
	public String getString()
	{
		// After creation the view's text is the reference; before it, libelle is, and creerVue
		// copies it into the view.
		return vue != null ? ((TextView) vue).getText().toString() : libelle;
	}

	@Override
	public void setValeur(String valeur)
	{
		// libelle is updated too, so a view created later still shows the last value.
		libelle = valeur;
		if (vue != null)
		{
			((TextView) vue).setText(valeur);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getString());
	}

	public void setStyleLibelle(int couleur, int couleurFond, Font police, int cadrage, int couleurOmbre, int couleurOmbre2)
	{
		// Only the text colour and the font are stored; the other arguments are not kept.
		couleurTexte = couleur;
		this.police = police;
	}

	public void setTypeSaisie(int type)
	{
	}

	public void setMasqueSaisie(WDObjet masque)
	{
	}

	public void setCadrageHorizontal(int cadrage)
	{
	}

	public void setCadrageVertical(int cadrage)
	{
	}

	public void setEllipse(int ellipse)
	{
	}
}
