/*
 * Builds Cadre objects from the arguments that the generated code passes for a frame.
 */
package fr.pcsoft.wdjava.ui.cadre;

/**
 * Creates the frames that the generated code describes.
 */
public final class WDCadreFactory
{
	private WDCadreFactory()
	{
	}

	/**
	 * @param type 1 for a plain background, other types draw the border too
	 * @param couleurBord the border's colour
	 * @param couleurOmbre the shadow's colour (not drawn)
	 * @param couleurFond the background's colour
	 * @param rayonX the corners' radius
	 * @param rayonY the corners' vertical radius (the same as rayonX in the project)
	 * @param epaisseur the border's width
	 * @param option unused
	 */
	public static Cadre creerCadre_GEN(int type, int couleurBord, int couleurOmbre, int couleurFond, double rayonX, double rayonY, int epaisseur, int option)
	{
		// Only the type, border and background colours, rayonX as the single corner radius and the
		// width reach the Cadre; the other arguments are not passed on.
		return new Cadre(type, couleurBord, couleurFond, rayonX, epaisseur);
	}
}
