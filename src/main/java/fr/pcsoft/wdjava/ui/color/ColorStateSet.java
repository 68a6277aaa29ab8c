package fr.pcsoft.wdjava.ui.color;

import android.content.res.ColorStateList;

public final class ColorStateSet extends ColorStateList
{

	/**
	 * Crée un ColorStateList avec le gris par défaut pour l'état désactivé et la couleur donnée pour les autres états.
	 */
	public ColorStateSet(int normal)
	{
		super(new int[][]{
						  {-android.R.attr.state_enabled}, //disabled
						  {}  //enabled
		},                        
				new int[]{WdColor.DEFAULT_GRAY, 
						  normal});
	}

	/**
	 * Crée un ColorStateList avec le gris par défaut pour l'état désactivé, la seconde couleur pour l'état appuyé
	 * et la première pour les autres états.
	 */
	public ColorStateSet(int normal, int pushed)
	{
		super(new int[][]{
						  {-android.R.attr.state_enabled}, //disabled
						  {android.R.attr.state_pressed}, //pushed
						  {}  //enabled
		},                        
				new int[]{WdColor.DEFAULT_GRAY,
						  pushed,
						  normal});
	}
	
	 

	/**
	 * Crée un ColorStateList avec le gris par défaut pour l'état désactivé, la seconde couleur pour l'état appuyé,
	 * la troisième pour l'état survolé et la première pour les autres états.
	 */
	public ColorStateSet(int normal, int pushed, int hovered)
	{
		super(new int[][]{
						  {-android.R.attr.state_enabled}, //disabled
						  {android.R.attr.state_pressed}, //pushed
						  {android.R.attr.state_hovered}, //hovered
						  {}  //enabled
		},                                          
				new int[]{WdColor.DEFAULT_GRAY,
						  pushed,
						  hovered,
						  normal});
	}

}
