/*
 * Supplies the Times-Bold metrics to StandardFont: load() points the inherited widths at the
 * shared table and sets the box and underline values, while the name and encoding come from the
 * TIMES_BOLD constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Times-Bold.
 * Métriques reprises du fichier AFM Times-Bold.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 ; largeurs des caractères 32 à 255 selon WinAnsiEncoding.
 */
class TimesBoldFont extends StandardFont {

	/**
	 * 224 entries, one per code from 32 to 255 in order, in 1/1000 of the font size: an entry of
	 * 556 at 10 pt advances 5.56 pt.
	 */
	private static final int[] WIDTHS = {
		250,333,555,500,500,1000,833,278,333,333,500,570,250,333,250,278,
		500,500,500,500,500,500,500,500,500,500,333,333,570,570,570,500,
		930,722,667,722,722,667,611,778,778,389,500,778,667,944,722,778,
		611,778,722,556,667,722,722,1000,722,722,667,333,278,333,581,500,
		333,500,556,444,556,444,333,500,556,278,333,556,278,833,556,500,
		556,556,444,389,333,556,500,722,500,500,444,394,220,394,520,350,
		500,350,333,500,500,1000,500,500,333,1000,556,333,1000,350,667,350,
		350,333,333,500,500,350,500,1000,333,1000,389,333,722,350,444,722,
		250,333,500,500,500,500,220,500,333,747,300,500,570,333,747,333,
		400,570,300,300,333,556,540,250,333,300,330,500,750,750,750,500,
		722,722,722,722,722,722,1000,722,667,667,667,667,389,389,389,389,
		722,722,778,778,778,778,778,570,778,722,722,722,722,722,611,556,
		500,500,500,500,500,500,722,444,444,444,444,444,278,278,278,278,
		500,556,500,500,500,500,500,570,500,556,556,556,556,500,556,500
	};

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.TIMES_BOLD;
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
		boxTop = 935.0F;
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
