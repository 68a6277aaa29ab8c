/*
 * Edit control whose text lives in an EditText, with an InputMaskManager built in creerVue from
 * the mask and the optional DateTimeField configured beforehand. Plain values are stored in valeur
 * and shown through the mask manager; for date or time types, the DateTimeField stores the value
 * through modifValeurInterne and returns the text to display. The EditableField methods let the
 * mask manager read the text and the selection and write the value back.
 */
package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.EditableField;
import fr.pcsoft.wdjava.ui.champs.FocusableField;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.datetime.DateTimeField;
import fr.pcsoft.wdjava.ui.datetime.InputMaskManager;

/**
 * An edit control: its value is the text typed in it; its caption is the hint. Its input mask
 * filters what is typed. A date or time control (setTypeSaisie) takes what is typed through its
 * DateTimeField: its value is then the date or time that the field stores, not the text shown.
 */
public class WDChampSaisie extends WDChamp implements EditableField, FocusableField
{
	/** Input types that take a date or a time. */
	public static final int TYPE_SAISIE_DATE = 2;
	public static final int TYPE_SAISIE_HEURE = 3;

	private String valeur = "";
	private boolean motDePasse = false;
	private String masque = "";
	private DateTimeField dateHeure = null;
	private InputMaskManager masqueSaisie = null;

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
		// The manager is created once, with the mask and the date or time field present at that
		// moment, so setTypeSaisie, setMasqueSaisie and setMotDePasse must all run before the view
		// is created.
		masqueSaisie = new InputMaskManager(this, masque, dateHeure, saisie);
		return saisie;
	}

	@Override
	public String getString()
	{
		// A plain text field reads the EditText once it exists, so what the user typed is seen;
		// date or time fields, and fields without a view, return valeur.
		return vue != null && dateHeure == null ? getTexteAffiche() : valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		String texte = valeur;
		if (dateHeure != null)
		{
			// the date or time field stores the value (modifValeurInterne) and gives the text to show
			texte = dateHeure.setText(valeur, false, null);
		}
		else
		{
			this.valeur = valeur;
		}
		// masqueSaisie is null before creerVue; the value is then only stored, and creerVue shows
		// valeur.
		if (masqueSaisie != null)
		{
			masqueSaisie.afficher(texte);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getString());
	}

	public void setTypeSaisie(int type)
	{
		// Any other type removes an earlier date or time field.
		dateHeure = type == TYPE_SAISIE_DATE || type == TYPE_SAISIE_HEURE ? new DateTimeField(this, type == TYPE_SAISIE_DATE) : null;
	}

	public void setMasqueSaisie(WDObjet masque)
	{
		this.masque = masque.getString();
		if (dateHeure != null)
		{
			// The mask is also passed to the date or time field, so setTypeSaisie must come before
			// setMasqueSaisie for that field to receive it.
			dateHeure.setValue(this.masque);
		}
	}

	// The control as its input mask sees it

	@Override
	public String getTexteAffiche()
	{
		// These accessors cast vue, so they work only after creerVue.
		return ((EditText) vue).getText().toString();
	}

	@Override
	public int getDebutSelection()
	{
		return ((EditText) vue).getSelectionStart();
	}

	@Override
	public int getFinSelection()
	{
		return ((EditText) vue).getSelectionEnd();
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		this.valeur = valeur;
	}

	/** No property of the control asks for it. */
	@Override
	public boolean isFinSaisieAutomatique()
	{
		return false;
	}

	@Override
	public void transfererFocus()
	{
		// focusSearch returns null when no focusable view follows, and the focus then stays where
		// it is.
		View suivant = vue.focusSearch(View.FOCUS_FORWARD);
		if (suivant != null)
		{
			suivant.requestFocus();
		}
	}
}
