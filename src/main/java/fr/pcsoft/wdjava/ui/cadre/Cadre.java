package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.drawable.GradientDrawable;

/**
 * The frame of a control: its background colour, its border and its rounded corners.
 * Colours are WL colours (0xBBGGRR); a negative one is none.
 */
public class Cadre
{
	private final int type;
	private final int couleurBord;
	private final int couleurFond;
	private final float rayon;
	private final int epaisseur;

	public Cadre(int type, int couleurBord, int couleurFond, double rayon, int epaisseur)
	{
		this.type = type;
		this.couleurBord = couleurBord;
		this.couleurFond = couleurFond;
		this.rayon = (float) rayon;
		this.epaisseur = epaisseur;
	}

	/** The Android colour of a WL colour. */
	public static int versCouleurAndroid(int couleurWL)
	{
		return 0xFF000000 | ((couleurWL & 0xFF) << 16) | (couleurWL & 0xFF00) | ((couleurWL >> 16) & 0xFF);
	}

	public int getCouleurFond()
	{
		return couleurFond;
	}

	/** The drawable that paints this frame behind a view. */
	public GradientDrawable creerFond()
	{
		GradientDrawable fond = new GradientDrawable();
		fond.setCornerRadius(rayon);
		fond.setColor(couleurFond >= 0 ? versCouleurAndroid(couleurFond) : 0);
		if (type != 1 && couleurBord >= 0)
		{
			fond.setStroke(epaisseur, versCouleurAndroid(couleurBord));
		}
		return fond;
	}
}
