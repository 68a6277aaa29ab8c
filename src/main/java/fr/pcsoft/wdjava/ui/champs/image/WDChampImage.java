/*
 * Image control that builds an ImageView once, from the path and display mode already set, and
 * resolves the path to the resource id of an associated file through the project.
 */
package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * An image control: shows the image of a file of the project, found by its path among the
 * project's associated files.
 */
public class WDChampImage extends WDChamp
{
	/** The display mode that stretches the image over the whole control (the header bar's); the others fit it inside, in proportion. */
	private static final int MODE_ETIRE = 8;

	private String image = "";
	private int mode = 0;

	@Override
	protected View creerVue(Context contexte)
	{
		ImageView vueImage = new ImageView(contexte);
		// The mode is read only here, so setParamImage must run before the view is created; later
		// calls change nothing on screen. The same holds for setValeurInitiale and the image.
		vueImage.setScaleType(mode == MODE_ETIRE ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		int idRessource = fenetre.getProjet().getIdFichierAssocie(image);
		// 0 is never a valid resource id, so a path without an associated file leaves the
		// ImageView empty.
		if (idRessource != 0)
		{
			vueImage.setImageResource(idRessource);
		}
		return vueImage;
	}

	public void setValeurInitiale(String image)
	{
		this.image = image;
	}

	@Override
	public String getString()
	{
		// Returns the path that was given, not anything read from the view.
		return image;
	}

	public void setStyleLibelle(int couleur, Font police, int couleurFond, int cadrage, int couleurOmbre)
	{
	}

	public void setTransparence(int transparence)
	{
	}

	public void setParamImage(int mode, int cadrage, boolean haute, int zoom)
	{
		this.mode = mode;
	}

	public void setSymetrie(int symetrie)
	{
	}

	public void setZoneClicage(boolean zone)
	{
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
	}

	public void setChargementEnTacheDeFond(boolean tacheDeFond)
	{
	}

	public void setOrientationExif(boolean exif)
	{
	}

	public void setParamAnimation(int type, int sens, boolean boucle, int duree, boolean auto, boolean inverse)
	{
	}

	public void setAnimationInitiale(boolean animation)
	{
	}
}
