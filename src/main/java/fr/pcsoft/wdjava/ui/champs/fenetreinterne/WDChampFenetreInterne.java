/*
 * Control that hosts an internal window: its view is an empty FrameLayout, and once initialised it
 * creates the named internal window class by reflection and opens it inside that layout.
 * setFenetreInterne must therefore be called before terminerInitialisation.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * An internal-window control: shows its own copy of the internal window that it is bound to.
 */
public class WDChampFenetreInterne extends WDChamp
{
	private String nomFenetreInterne = "";
	private WDFenetreInterne fenetreInterne;

	public void setFenetreInterne(String nomFenetreInterne)
	{
		this.nomFenetreInterne = nomFenetreInterne;
	}

	public WDFenetreInterne getFenetreInterne()
	{
		return fenetreInterne;
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return new FrameLayout(contexte);
	}

	/** Creates the view, then the internal window inside it. */
	@Override
	public void terminerInitialisation()
	{
		super.terminerInitialisation();
		try
		{
			// The class is looked up by name in the project and built with its public no-argument
			// constructor; any reflective failure is rethrown unchecked as an
			// IllegalStateException.
			fenetreInterne = (WDFenetreInterne) fenetre.getProjet().getClasseFenetreInterne(nomFenetreInterne).getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		// ouvrir adds the internal window's root view to this control's FrameLayout, so it needs
		// the view that super.terminerInitialisation prepares.
		fenetreInterne.ouvrir(this);
	}

	/**
	 * A control of the internal window. The generated code names it by its Java field, which is
	 * mWD_ followed by the WL name.
	 */
	public WDObjet getElement(String nomElement)
	{
		// For example, mWD_Nom becomes Nom, with the 4-character prefix dropped, while other names
		// pass unchanged. This needs terminerInitialisation to have run, because fenetreInterne is
		// null before that.
		return fenetreInterne.getElement(nomElement.startsWith("mWD_") ? nomElement.substring(4) : nomElement);
	}

	protected boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public void setValeurInitiale(String valeur)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setCouleurTexteAutomatique(int couleur)
	{
	}

	public void setParamAnimationChamp(int animationOuverture, int animationFermeture, int duree)
	{
	}
}
