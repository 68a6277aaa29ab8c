/*
 * Supplies the metrics for bold oblique Courier. load() sets one 600-unit advance for all
 * characters and a bounding box that is wider on the right, from -57 to 869. The name and encoding
 * come from COURIER_BOLD_OBLIQUE.
 */
package fr.pcsoft.wdjava.print.fonts;

class CourierBoldObliqueFont extends StandardFont {

	@Override
	public String getFontName() {
		return getFontEnum().getName();
	}

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.COURIER_BOLD_OBLIQUE;
	}

	@Override
	protected void load() {
		fixedWidth = 600;
		boxLeft = -57.0F;
		boxBottom = -250.0F;
		boxRight = 869.0F;
		boxTop = 801.0F;
		underlinePosition = -100.0F;
		underlineThickness = 50.0F;
	}

	@Override
	public PsResource getEncoding() {
		return getFontEnum().getEncoding();
	}

	private CourierBoldObliqueFont() {
	}

	CourierBoldObliqueFont(FontIndexMap indexMap) {
		this();
	}

}
