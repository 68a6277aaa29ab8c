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
		maxWidth = 600;
		ascent = -113.0F;
		boxBottom = -250.0F;
		boxLeft = 749.0F;
		boxRight = 801.0F;
		capHeight = -100.0F;
		italicAngle = 50.0F;

	}

	@Override
	public PsResource getEncoding2() {
		return getFontEnum().getEncoding();
	}

	CourierBoldFont(FontIndexMap indexMap) {
		this();
	}

	private CourierBoldFont() {
	}

}
