/*
 * A button control: creerVue shows the caption as typed, and of the style setters only the rest
 * style and rest frame keep anything. terminerInitialisation applies the kept colour, font and
 * frame.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * A button: its caption in its font and colour on its frame.
 */
public class WDBouton extends WDChamp
{
	@Override
	protected View creerVue(Context contexte)
	{
		Button bouton = new Button(contexte);
		bouton.setText(libelle);
		// Android buttons may show captions in capitals by default; this keeps the caption's own
		// case.
		bouton.setAllCaps(false);
		return bouton;
	}

	public void setStyleLibelleRepos(int couleur, Font police, int couleurFond, int couleurOmbre)
	{
		// Only the colour and font are kept, in the fields that terminerInitialisation applies;
		// the background and shadow colours are dropped.
		couleurTexte = couleur;
		this.police = police;
	}

	public void setStyleLibelleSurvol(int couleur, Font police, int couleurFond, int couleurOmbre)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, Font police, int couleurFond, int couleurOmbre)
	{
	}

	public void setCadreRepos(Cadre cadre)
	{
		// Replaces the outer frame, so this must come before terminerInitialisation to reach the
		// view.
		this.cadre = cadre;
	}

	public void setCadreSurvol(Cadre cadre)
	{
	}

	public void setCadreEnfonce(Cadre cadre)
	{
	}

	public void setImage(String image, int mode, int nbEtats, int options, Object image2, Object image3, Object image4)
	{
	}

	public void setImageEtat(int etat)
	{
	}

	public void setImageFondEtat(int etat)
	{
	}

	public void setImageFond9Images(int[] modes, int gauche, int haut, int droite, int bas)
	{
	}

	public void setImageFond(String image, int nbEtats, int mode, int options, int animation)
	{
	}

	public void setLettreAppel(int lettre)
	{
	}

	public void setTypeBouton(int type)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}

	public void setBoutonOnOff(boolean onOff)
	{
	}

	public void setLibelleVAlign(int cadrage)
	{
	}

	public void setLibelleHAlign(int cadrage)
	{
	}
}
