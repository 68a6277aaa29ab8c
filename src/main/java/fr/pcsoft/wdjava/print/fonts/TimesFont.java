/*
 * Supplies the Times-Roman metrics to StandardFont: load() points the inherited widths at the
 * shared table and sets the box and underline values, while the name and encoding come from the
 * TIMES constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Times-Roman.
 * Métriques reprises du fichier AFM Times-Roman.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 ; largeurs des caractères 32 à 255 selon WinAnsiEncoding.
 */
class TimesFont extends StandardFont {

	/**
	 * 224 entries, one per code from 32 to 255 in order, in 1/1000 of the font size: an entry of
	 * 500 at 12 pt advances 6 pt.
	 */
	private static final int[] WIDTHS = {
		250,333,408,500,500,833,778,180,333,333,500,564,250,333,250,278,
		500,500,500,500,500,500,500,500,500,500,278,278,564,564,564,444,
		921,722,667,667,722,611,556,722,722,333,389,722,611,889,722,722,
		556,722,667,556,611,722,722,944,722,722,611,333,278,333,469,500,
		333,444,500,444,500,444,333,500,500,278,278,500,278,778,500,500,
		500,500,333,389,278,500,500,722,500,500,444,480,200,480,541,350,
		500,350,333,500,444,1000,500,500,333,1000,556,333,889,350,611,350,
		350,333,333,444,444,350,500,1000,333,980,389,333,722,350,444,722,
		250,333,500,500,500,500,200,500,333,760,276,500,564,333,760,333,
		400,564,300,300,333,500,453,250,333,300,310,500,750,750,750,444,
		722,722,722,722,722,722,889,667,611,611,611,611,333,333,333,333,
		722,722,722,722,722,722,722,564,722,722,722,722,722,722,556,500,
		444,444,444,444,444,444,667,444,444,444,444,444,278,278,278,278,
		500,500,500,500,500,500,500,564,500,500,500,500,500,500,500,500
	};

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.TIMES;
	}

	@Override
	protected void load() {
		// Assigned by reference, not copied: every instance shares this array, so nothing may be
		// written through widths.
		widths = WIDTHS;
		// The box uses the same 1/1000 units; an underline position of -100 lies below the
		// baseline.
		boxLeft = -168.0F;
		boxBottom = -218.0F;
		boxRight = 1000.0F;
		boxTop = 898.0F;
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
