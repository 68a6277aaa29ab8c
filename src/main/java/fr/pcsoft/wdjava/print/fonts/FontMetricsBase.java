package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.utils.StringUtils;

public abstract class FontMetricsBase {
	// as load() fills them: ascent, boxBottom, boxLeft, boxRight = FontBBox llx, lly, urx, ury;
	// capHeight, italicAngle = UnderlinePosition, UnderlineThickness
	protected float boxRight = 0.0F;
	protected float boxLeft;
	protected float boxBottom;
	protected float ascent;
	protected float capHeight = 0.0F;
	protected float italicAngle = 0.0F;
	protected int[] widths = null;
	protected int maxWidth = -1;

	protected abstract void load();

	public abstract int getFirstChar();

	public abstract int getLastChar();

	public abstract PsResource getEncoding2();

	public abstract String getFontName();

	public final int getCharWidth(char ch) {
		// a positive fixed width applies to every character
		int fixedWidth = this.maxWidth;
		if (fixedWidth > 0) {
			return fixedWidth;
		}
		int first = getFirstChar();
		int last = getLastChar();
		int code = StringUtils.getCharCode(ch);
		if (code >= first && code <= last) {
			return this.widths[code - first];
		}
		return 0;
	}

	protected final void resetMetrics() {
		this.boxRight = 0.0F;
		this.boxLeft = this.boxBottom = this.ascent = this.capHeight = this.italicAngle = 0.0F;
		this.widths = null;
		this.maxWidth = -1;
	}

	public final boolean hasMetrics() {
		return this.ascent != 0.0F || this.boxBottom != 0.0F || this.boxLeft != 0.0F || this.boxRight != 0.0F;
	}

	public void reset() {
		this.resetMetrics();
	}

	public final double getBoxRight() {
		return this.boxRight;
	}

	public final double getBoxLeft() {
		return this.boxLeft;
	}

	public final double getBoxBottom() {
		return this.boxBottom;
	}

	public final double getAscent() {
		return this.ascent;
	}
}
