/*
 * Supplies the Courier-Oblique metrics to StandardFont; the name and encoding are read from the
 * COURIER_OBLIQUE constant, so they always match StandardFontType.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Police standard Courier-Oblique.
 * Métriques reprises du fichier AFM Courier-Oblique.afm d'Adobe, tel que le livre
 * org.apache.pdfbox:pdfbox 3.0.8 (chasse fixe de 600).
 */
class CourierObliqueFont extends StandardFont {

	CourierObliqueFont(FontIndexMap indexMap) {
		this();
	}

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.COURIER_OBLIQUE;
	}

	@Override
	protected void load() {
		// One fixed advance stands in for a per-code widths table, which this load never sets:
		// every code advances 600/1000 of the size, so 6 pt at 10 pt.
		fixedWidth = 600;
		boxLeft = -27.0F;
		boxBottom = -250.0F;
		boxRight = 849.0F;
		boxTop = 805.0F;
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

	private CourierObliqueFont() {
	}

}
