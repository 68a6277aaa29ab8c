/*
 * Supplies the Helvetica-Oblique metrics to StandardFont: load() points the inherited widths at
 * the shared table and sets the box and underline values, while the name and encoding come from
 * the HELVETICA_OBLIQUE constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Helvetica-Oblique.
 * Métriques reprises du fichier AFM Helvetica-Oblique.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 ; largeurs des caractères 32 à 255 selon WinAnsiEncoding.
 */
class HelveticaObliqueFont extends StandardFont {

	/**
	 * 224 entries, one per code from 32 to 255 in order, in 1/1000 of the font size: an entry of
	 * 278 at 10 pt advances 2.78 pt.
	 */
	private static final int[] WIDTHS = {
		278,278,355,556,556,889,667,191,333,333,389,584,278,333,278,278,
		556,556,556,556,556,556,556,556,556,556,278,278,584,584,584,556,
		1015,667,667,722,722,667,611,778,722,278,500,667,556,833,722,778,
		667,778,722,667,611,722,667,944,667,667,611,278,278,278,469,556,
		333,556,556,500,556,556,278,556,556,222,222,500,222,833,556,556,
		556,556,333,500,278,556,500,722,500,500,500,334,260,334,584,350,
		556,350,222,556,333,1000,556,556,333,1000,667,333,1000,350,611,350,
		350,222,222,333,333,350,556,1000,333,1000,500,333,944,350,500,667,
		278,333,556,556,556,556,260,556,333,737,370,556,584,333,737,333,
		400,584,333,333,333,556,537,278,333,333,365,556,834,834,834,611,
		667,667,667,667,667,667,1000,722,667,667,667,667,278,278,278,278,
		722,722,778,778,778,778,778,584,778,722,722,722,722,667,667,611,
		556,556,556,556,556,556,889,500,556,556,556,556,278,278,278,278,
		556,556,556,556,556,556,556,584,611,556,556,556,556,500,556,500
	};

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.HELVETICA_OBLIQUE;
	}

	@Override
	protected void load() {
		// Assigned by reference, not copied: every instance shares this array, so nothing may be
		// written through widths.
		widths = WIDTHS;
		// The box uses the same 1/1000 units; an underline position of -100 lies below the
		// baseline.
		boxLeft = -170.0F;
		boxBottom = -225.0F;
		boxRight = 1116.0F;
		boxTop = 931.0F;
		underlinePosition = -100.0F;
		underlineThickness = 50.0F;
	}

	@Override
	public String getFontName() {
		return getFontEnum().getName();
	}

	@Override
	public PsResource getEncoding() {
		return getFontEnum().getEncoding();
	}
}
