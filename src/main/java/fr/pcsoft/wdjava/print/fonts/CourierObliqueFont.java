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
		maxWidth = 600;
		ascent = -27.0F;
		boxBottom = -250.0F;
		boxLeft = 849.0F;
		boxRight = 805.0F;
		capHeight = -100.0F;
		italicAngle = 50.0F;
	}

	@Override
	public String getFontName() {
		return getFontEnum().getName();
	}

	@Override
	public PsResource getEncoding2() {
		return getFontEnum().getEncoding();
	}

	private CourierObliqueFont() {
	}

}
