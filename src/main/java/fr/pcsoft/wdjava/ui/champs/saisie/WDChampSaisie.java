package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * An edit control: its value is the text typed in it; its caption is the hint.
 */
public class WDChampSaisie extends WDChamp
{
	private String valeur = "";
	private boolean motDePasse = false;

	/** A password field shows dots in place of what is typed. */
	public void setMotDePasse(boolean motDePasse)
	{
		this.motDePasse = motDePasse;
	}

	@Override
	protected View creerVue(Context contexte)
	{
		EditText saisie = new EditText(contexte);
		saisie.setHint(libelle);
		saisie.setSingleLine(true);
		saisie.setText(valeur);
		if (motDePasse)
		{
			saisie.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		return saisie;
	}

	@Override
	public String getString()
	{
		return vue != null ? ((EditText) vue).getText().toString() : valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = valeur;
		if (vue != null)
		{
			((EditText) vue).setText(valeur);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getString());
	}
}
