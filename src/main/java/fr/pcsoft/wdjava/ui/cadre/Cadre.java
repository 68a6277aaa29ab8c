/*
 * Describes how a control's frame is painted and builds GradientDrawables for it. creerFond turns
 * the WL colours into Android ones, leaves the background transparent when it is negative and adds
 * a stroke except for type 1. draw builds a fresh drawable on each call and applies any colour
 * given by setColor over the frame's own background.
 */
package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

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
	/** The background colour (ARGB) that a style gives for the next draws; 0 for the frame's own. */
	private int couleur = 0;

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
		// Swaps the red and blue bytes and forces full opacity: WL 0x0000FF becomes 0xFFFF0000.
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
		// A negative background colour gives 0, which is a fully transparent ARGB value.
		fond.setColor(couleurFond >= 0 ? versCouleurAndroid(couleurFond) : 0);
		// Type 1 never gets a border; other types get one only when the border colour is not
		// negative.
		if (type != 1 && couleurBord >= 0)
		{
			fond.setStroke(epaisseur, versCouleurAndroid(couleurBord));
		}
		return fond;
	}

	/** Gives the background colour (ARGB) of the next draws; 0 goes back to the frame's own. */
	public void setColor(int argb)
	{
		couleur = argb;
	}

	/** Whether the frame has a background colour of its own. */
	public boolean isColorDefined()
	{
		return couleurFond >= 0;
	}

	/** Paints the frame over the whole view. */
	public void draw(Canvas canvas, View vue, Object options)
	{
		draw(canvas, 0, 0, vue.getWidth(), vue.getHeight(), options);
	}

	/** Paints the frame in the given rectangle. */
	public void draw(Canvas canvas, int gauche, int haut, int largeur, int hauteur, Object options)
	{
		// A new drawable is made for each draw, so a later setColor takes effect on the next draw
		// without rebuilding anything else.
		GradientDrawable fond = creerFond();
		if (couleur != 0)
		{
			fond.setColor(couleur);
		}
		// Bounds are given as left, top, right and bottom, so a rectangle (10, 20, 100, 40) covers
		// x 10 to 110 and y 20 to 60.
		fond.setBounds(gauche, haut, gauche + largeur, haut + hauteur);
		fond.draw(canvas);
	}
}
