/*
 * Supplies the metrics for bold Courier. load() gives every character the same 600-unit advance
 * and sets the bounding box and underline values. The name and encoding are taken from
 * COURIER_BOLD.
 */
package fr.pcsoft.wdjava.print.fonts;

class CourierBoldFont extends StandardFont {

	@Override
	public String getFontName() {
		return getFontEnum().getName();
	}

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.COURIER_BOLD;
	}

	@Override
	protected void load() {
		fixedWidth = 600;
		boxLeft = -113.0F;
		boxBottom = -250.0F;
		boxRight = 749.0F;
		boxTop = 801.0F;
		underlinePosition = -100.0F;
		underlineThickness = 50.0F;

	}

	@Override
	public PsResource getEncoding() {
		return getFontEnum().getEncoding();
	}

	CourierBoldFont(FontIndexMap indexMap) {
		this();
	}

	private CourierBoldFont() {
	}

}
