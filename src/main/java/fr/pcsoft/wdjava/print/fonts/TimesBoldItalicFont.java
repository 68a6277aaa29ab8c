/*
 * Supplies the Times-BoldItalic metrics to StandardFont: load() points the inherited widths at the
 * shared table and sets the box and underline values, while the name and encoding come from the
 * TIMES_BOLD_ITALIC constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Times-BoldItalic.
 * Métriques reprises du fichier AFM Times-BoldItalic.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 ; largeurs des caractères 32 à 255 selon WinAnsiEncoding.
 */
class TimesBoldItalicFont extends StandardFont {

	/**
	 * 224 entries, one per code from 32 to 255 in order, in 1/1000 of the font size: an entry of
	 * 389 at 10 pt advances 3.89 pt.
	 */
	private static final int[] WIDTHS = {
		250,389,555,500,500,833,778,278,333,333,500,570,250,333,250,278,
		500,500,500,500,500,500,500,500,500,500,333,333,570,570,570,500,
		832,667,667,667,722,667,667,722,778,389,500,667,611,889,722,722,
		611,722,667,556,611,722,667,889,667,611,611,333,278,333,570,500,
		333,500,500,444,500,444,333,500,556,278,278,500,278,778,556,500,
		500,500,389,389,278,556,444,667,500,444,389,348,220,348,570,350,
		500,350,333,500,500,1000,500,500,333,1000,556,333,944,350,611,350,
		350,333,333,500,500,350,500,1000,333,1000,389,333,722,350,389,611,
		250,389,500,500,500,500,220,500,333,747,266,500,606,333,747,333,
		400,570,300,300,333,576,500,250,333,300,300,500,750,750,750,500,
		667,667,667,667,667,667,944,667,667,667,667,667,389,389,389,389,
		722,722,722,722,722,722,722,570,722,722,722,722,722,611,611,500,
		500,500,500,500,500,500,722,444,444,444,444,444,278,278,278,278,
		500,556,500,500,500,500,500,570,500,556,556,556,556,444,500,444
	};

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.TIMES_BOLD_ITALIC;
	}

	@Override
	protected void load() {
		// Assigned by reference, not copied: every instance shares this array, so nothing may be
		// written through widths.
		widths = WIDTHS;
		// The box uses the same 1/1000 units; an underline position of -100 lies below the
		// baseline.
		boxLeft = -200.0F;
		boxBottom = -218.0F;
		boxRight = 996.0F;
		boxTop = 921.0F;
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
