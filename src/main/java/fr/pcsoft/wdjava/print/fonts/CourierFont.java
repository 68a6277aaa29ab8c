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
		maxWidth = 600;
		ascent = -23.0F;
		boxBottom = -250.0F;
		boxLeft = 715.0F;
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

	private CourierFont() {
	}

}
