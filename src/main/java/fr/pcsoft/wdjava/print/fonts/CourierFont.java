/*
 * Supplies the metrics for regular Courier. load() sets a fixed 600-unit advance, a bounding box
 * from -23 to 715 and the underline values. The name and encoding come from COURIER.
 */
package fr.pcsoft.wdjava.print.fonts;

class CourierFont extends StandardFont {

	CourierFont(FontIndexMap indexMap) {
		this();
	}

	@Override
	public StandardFontType getFontEnum() {
		return StandardFontType.COURIER;
	}

	@Override
	protected void load() {
		fixedWidth = 600;
		boxLeft = -23.0F;
		boxBottom = -250.0F;
		boxRight = 715.0F;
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

	private CourierFont() {
	}

}
