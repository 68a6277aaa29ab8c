/*
 * Holds the metrics of one font: bounding box, underline values, and either one fixed advance or a
 * width table per character code. Subclasses fill these in load(). hasMetrics and resetMetrics
 * tell whether they are set and undo them.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.utils.StringUtils;

public abstract class FontMetricsBase {
	// filled by load() from the font's AFM values: FontBBox, UnderlinePosition and UnderlineThickness
	protected float boxTop = 0.0F;
	protected float boxRight;
	protected float boxBottom;
	protected float boxLeft;
	protected float underlinePosition = 0.0F;
	protected float underlineThickness = 0.0F;
	protected int[] widths = null;
	/**
	 * -1, or any value not above zero, sends getCharWidth to the widths table.
	 */
	protected int fixedWidth = -1;

	protected abstract void load();

	public abstract int getFirstChar();

	public abstract int getLastChar();

	public abstract PsResource getEncoding();

	public abstract String getFontName();

	/**
	 * When the fixed width is not set, the width is read at the code minus getFirstChar(). With
	 * first 32 and last 255, 'A' (65) reads widths[33], while a tab (9) returns 0.
	 */
	public final int getCharWidth(char ch) {
		// a positive fixed width applies to every character
		if (this.fixedWidth > 0) {
			return this.fixedWidth;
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
		this.boxTop = 0.0F;
		this.boxRight = this.boxBottom = this.boxLeft = this.underlinePosition = this.underlineThickness = 0.0F;
		this.widths = null;
		this.fixedWidth = -1;
	}

	/**
	 * A bounding box that is all zero counts as not loaded. StandardFont.getFont relies on this to
	 * decide whether to call load().
	 */
	public final boolean hasMetrics() {
		return this.boxLeft != 0.0F || this.boxBottom != 0.0F || this.boxRight != 0.0F || this.boxTop != 0.0F;
	}

	public void reset() {
		this.resetMetrics();
	}

	public final double getBoxTop() {
		return this.boxTop;
	}

	public final double getBoxRight() {
		return this.boxRight;
	}

	public final double getBoxBottom() {
		return this.boxBottom;
	}

	public final double getBoxLeft() {
		return this.boxLeft;
	}
}
