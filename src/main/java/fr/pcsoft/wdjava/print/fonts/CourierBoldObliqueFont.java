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
		maxWidth = 600;
		ascent = -57.0F;
		boxBottom = -250.0F;
		boxLeft = 869.0F;
		boxRight = 801.0F;
		capHeight = -100.0F;
		italicAngle = 50.0F;
	}

	@Override
	public PsResource getEncoding2() {
		return getFontEnum().getEncoding();
	}

	private CourierBoldObliqueFont() {
	}

	CourierBoldObliqueFont(FontIndexMap indexMap) {
		this();
	}

}
