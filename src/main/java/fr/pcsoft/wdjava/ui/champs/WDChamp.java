/*
 * Base of the window controls. The generated code calls the setters to fill in the description;
 * many of them keep nothing. terminerInitialisation then creates the view in the window's
 * activity, wires the click listener if it was asked for, applies the frame, the text style and
 * the text fit, and places the view. After that the VISIBLE, X and LARGEUR properties update the
 * fields and call majVue to move or show the view again.
 */
package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.ControlBase;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Base of the controls: a WL object that owns an Android View placed at its position and size
 * inside its window. The generated code sets its description, then terminerInitialisation creates
 * the view from it; the WL properties then act on the view.
 */
public abstract class WDChamp extends ControlBase
{
	protected WDFenetre fenetre;
	protected View vue;
	protected String nom = "";
	protected String libelle = "";
	protected int x, y, largeur, hauteur;
	protected boolean visible = true;
	protected Cadre cadre;
	protected Font police;
	/**
	 * -1 means no colour of its own, because appliquerStyle only applies a colour that is 0 or
	 * more.
	 */
	protected int couleurTexte = -1;
	/**
	 * Read only by terminerInitialisation, so activerEcouteurClic must be called before it.
	 */
	private boolean ecouteClic = false;

	/** Creates the Android view of the control. */
	protected abstract View creerVue(Context contexte);

	public void initialiserObjet()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public WDFenetre getFenetreMere()
	{
		return fenetre;
	}

	public View getVue()
	{
		return vue;
	}

	/** The font of the control's text; null for the default one. */
	public Font getPolice()
	{
		return police;
	}

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public void setCadreExterieur(Cadre cadre, int margeGauche, int margeHaut, int margeDroite, int margeBas)
	{
		// Only the frame is kept; the margins do not affect the view.
		this.cadre = cadre;
	}

	// Description that the view does not show

	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
	}

	public void setType(int type)
	{
	}

	public void setBulle(String bulle)
	{
	}

	public void setNote(String note, String noteMultilangue)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setCurseurSouris(int curseur)
	{
	}

	public void setPlan(int plan)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setAltitude(int altitude)
	{
	}

	public void setAncrageInitial(int ancrage, int tauxX, int tauxY, int tauxLargeur, int tauxHauteur, int options)
	{
	}

	public void setTauxParallaxe(int tauxX, int tauxY)
	{
	}

	public void setEtatInitial(int etat)
	{
	}

	public void setNavigable(boolean navigable)
	{
	}

	public void setNumTab(int numero)
	{
	}

	public void setPresenceLibelle(boolean presence)
	{
	}

	// Events

	public void activerEcoute()
	{
	}

	/** Makes a click on the view run clicSurBoutonGauche. */
	protected void activerEcouteurClic()
	{
		ecouteClic = true;
	}

	public void clicSurBoutonGauche()
	{
	}

	/** Creates the view from the description. */
	public void terminerInitialisation()
	{
		// Requires setFenetre to have been called and the window to have its activity; otherwise
		// getActivite is called on null.
		vue = creerVue(fenetre.getActivite());
		if (ecouteClic)
		{
			vue.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clicSurBoutonGauche();
				}
			});
		}
		if (cadre != null)
		{
			// The frame's drawable replaces the view's default background.
			vue.setBackground(cadre.creerFond());
		}
		if (vue instanceof TextView)
		{
			// The style is applied before the fit because the font and its size change the
			// measured text.
			appliquerStyle((TextView) vue, couleurTexte, police);
			ajusterTexte((TextView) vue);
		}
		majVue();
	}

	/**
	 * Fits the caption's line inside the size that the window gives the control: no padding above
	 * or below it, and a smaller text while the line is taller or wider than the control.
	 */
	private void ajusterTexte(TextView texte)
	{
		// Vertical padding is removed so that only the line height is compared with hauteur.
		texte.setPadding(texte.getPaddingLeft(), 0, texte.getPaddingRight(), 0);
		Paint paint = texte.getPaint();
		while (paint.getTextSize() > 1 && (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top > hauteur || paint.measureText(libelle) > largeur - texte.getPaddingLeft() - texte.getPaddingRight()))
		{
			// Pixel units keep setTextSize consistent with paint.getTextSize, which is in pixels.
			texte.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize() - 1);
		}
	}

	protected static void appliquerStyle(TextView vue, int couleur, Font police)
	{
		if (couleur >= 0)
		{
			vue.setTextColor(Cadre.versCouleurAndroid(couleur));
		}
		if (police != null)
		{
			police.appliquer(vue);
		}
	}

	/** Places the view and shows or hides it. */
	protected void majVue()
	{
		if (vue != null)
		{
			// FrameLayout parameters and margins position the view, which assumes its parent lays
			// children out as a FrameLayout.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(largeur, hauteur);
			params.leftMargin = x;
			params.topMargin = y;
			vue.setLayoutParams(params);
			// A hidden view is made INVISIBLE, not GONE, and keeps its layout parameters.
			vue.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected static Font creerPolice_GEN(String nom, double taille, int style)
	{
		return new Font(nom, taille, style);
	}

	// WL properties

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				return new WDBooleen(visible);
			case PROP_X:
				return new WDEntier4(x);
			case PROP_LARGEUR:
				return new WDEntier4(largeur);
			case PROP_VALEURAFFICHEE:
				// getString comes from the subclass, for example the selected index as text for a
				// combo.
				return new WDChaine(getString());
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				visible = valeur.getBoolean();
				break;
			case PROP_X:
				x = valeur.getInt();
				break;
			case PROP_LARGEUR:
				largeur = valeur.getInt();
				break;
			default:
				super.setProp(propriete, valeur);
				// Properties handled by WDObjet return here, so majVue runs only after a change to
				// the view's own fields.
				return;
		}
		majVue();
	}

	@Override
	public boolean isObjetAPCode()
	{
		return true;
	}

	@Override
	public String getNomType()
	{
		// The type name reported to the WL side is the control's own name.
		return nom;
	}
}
