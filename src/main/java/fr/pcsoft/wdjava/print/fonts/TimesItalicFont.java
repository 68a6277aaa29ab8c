/*
 * Supplies the Times-Italic metrics to StandardFont: load() points the inherited widths at the
 * shared table and sets the box and underline values, while the name and encoding come from the
 * TIMES_ITALIC constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Times-Italic.
 * Métriques reprises du fichier AFM Times-Italic.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 ; largeurs des caractères 32 à 255 selon WinAnsiEncoding.
 */
class TimesItalicFont extends StandardFont {

	/**
	 * 224 entries, one per code from 32 to 255 in order, in 1/1000 of the font size: an entry of
	 * 444 at 9 pt advances 3.996 pt.
	 */
	private static final int[] WIDTHS = {
		250,333,420,500,500,833,778,214,333,333,500,675,250,333,250,278,
		500,500,500,500,500,500,500,500,500,500,333,333,675,675,675,500,
		920,611,611,667,722,611,611,722,722,333,444,667,556,833,667,722,
		611,722,611,500,556,722,611,833,611,556,556,389,278,389,422,500,
		333,500,500,444,500,444,278,500,500,278,278,444,278,722,500,500,
		500,500,389,389,278,500,444,667,444,444,389,400,275,400,541,350,
		500,350,333,500,556,889,500,500,333,1000,500,333,944,350,556,350,
		350,333,333,556,556,350,500,889,333,980,389,333,667,350,389,556,
		250,389,500,500,500,500,275,500,333,760,276,500,675,333,760,333,
		400,675,300,300,333,500,523,250,333,300,310,500,750,750,750,500,
		611,611,611,611,611,611,889,667,611,611,611,611,333,333,333,333,
		722,667,722,722,722,722,722,675,722,722,722,722,722,556,611,500,
		500,500,500,500,500,500,667,444,444,444,444,444,278,278,278,278,
		500,500,500,500,500,500,500,675,500,500,500,500,500,444,500,444
	};

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.TIMES_ITALIC;
	}

	@Override
	protected void load() {
		// Assigned by reference, not copied: every instance shares this array, so nothing may be
		// written through widths.
		widths = WIDTHS;
		// The box uses the same 1/1000 units; an underline position of -100 lies below the
		// baseline.
		boxLeft = -169.0F;
		boxBottom = -217.0F;
		boxRight = 1010.0F;
		boxTop = 883.0F;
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
