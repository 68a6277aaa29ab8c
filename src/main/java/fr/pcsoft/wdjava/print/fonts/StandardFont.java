/*
 * Gives shared, lazily loaded metrics for the fourteen registered standard font types. The static
 * block fills a registry with one instance per StandardFontType. getFont returns that instance and
 * calls load() while its box is still all zero, so every caller shares the same loaded metrics.
 * findFont first turns a name plus bold and italic flags into a type.
 */
package fr.pcsoft.wdjava.print.fonts;

import java.util.HashMap;
import java.util.Map;

public abstract class StandardFont extends FontMetricsBase {
	/**
	 * getCharWidth indexes widths by the code minus 32. Code 65 reads widths[33], and codes
	 * outside 32..255 give 0.
	 */
	protected static final int MAX_CHAR = 255;
	protected static final int MIN_CHAR = 32;
	private static Map<StandardFontType, StandardFont> registry = new HashMap<>(14);

	public abstract StandardFontType getFontEnum();

	/**
	 * An unknown name falls back to defaultFont. When that is null too, the result is null.
	 */
	public static final StandardFont findFont(String name, boolean bold, boolean italic, StandardFontType defaultFont) {
		StandardFontType fontEnum = StandardFontType.getFontByName(name);
		if (fontEnum == null) {
			fontEnum = defaultFont;
		}

		if (fontEnum != null) {
			// Cases 3-6 pick Courier variants, 7-10 Helvetica and 11-14 Times. In each case, three
			// of the four bold/italic combinations switch the type and the fourth keeps the
			// resolved type. With index 3, bold alone gives COURIER_BOLD, while neither flag
			// leaves fontEnum unchanged. Any index outside 3..14 also leaves it unchanged.
			switch (FontIndexMap.indexByFont[fontEnum.ordinal()]) {
			case 3:
				if (bold && italic) {
					fontEnum = StandardFontType.COURIER_BOLD_OBLIQUE;
				} else if (bold) {
					fontEnum = StandardFontType.COURIER_BOLD;
				} else if (italic) {
					fontEnum = StandardFontType.COURIER_OBLIQUE;
				}
				break;
			case 4:
				if (bold && italic) {
					fontEnum = StandardFontType.COURIER_BOLD_OBLIQUE;
				} else if (italic) {
					fontEnum = StandardFontType.COURIER_OBLIQUE;
				} else if (!bold) {
					fontEnum = StandardFontType.COURIER;
				}
				break;
			case 5:
				if (bold && italic) {
					fontEnum = StandardFontType.COURIER_BOLD_OBLIQUE;
				} else if (bold) {
					fontEnum = StandardFontType.COURIER_BOLD;
				} else if (!italic) {
					fontEnum = StandardFontType.COURIER;
				}
				break;
			case 6:
				if (!bold && !italic) {
					fontEnum = StandardFontType.COURIER;
				} else if (!bold) {
					fontEnum = StandardFontType.COURIER_OBLIQUE;
				} else if (!italic) {
					fontEnum = StandardFontType.COURIER_BOLD;
				}
				break;
			case 7:
				if (bold && italic) {
					fontEnum = StandardFontType.HELVETICA_BOLD_OBLIQUE;
				} else if (bold) {
					fontEnum = StandardFontType.HELVETICA_BOLD;
				} else if (italic) {
					fontEnum = StandardFontType.HELVETICA_OBLIQUE;
				}
				break;
			case 8:
				if (bold && italic) {
					fontEnum = StandardFontType.HELVETICA_BOLD_OBLIQUE;
				} else if (italic) {
					fontEnum = StandardFontType.HELVETICA_OBLIQUE;
				} else if (!bold) {
					fontEnum = StandardFontType.HELVETICA;
				}
				break;
			case 9:
				if (bold && italic) {
					fontEnum = StandardFontType.HELVETICA_BOLD_OBLIQUE;
				} else if (bold) {
					fontEnum = StandardFontType.HELVETICA_BOLD;
				} else if (!italic) {
					fontEnum = StandardFontType.HELVETICA;
				}
				break;
			case 10:
				if (!bold && !italic) {
					fontEnum = StandardFontType.HELVETICA;
				} else if (!bold) {
					fontEnum = StandardFontType.HELVETICA_OBLIQUE;
				} else if (!italic) {
					fontEnum = StandardFontType.HELVETICA_BOLD;
				}
				break;
			case 11:
				if (bold && italic) {
					fontEnum = StandardFontType.TIMES_BOLD_ITALIC;
				} else if (bold) {
					fontEnum = StandardFontType.TIMES_BOLD;
				} else if (italic) {
					fontEnum = StandardFontType.TIMES_ITALIC;
				}
				break;
			case 12:
				if (bold && italic) {
					fontEnum = StandardFontType.TIMES_BOLD_ITALIC;
				} else if (italic) {
					fontEnum = StandardFontType.TIMES_ITALIC;
				} else if (!bold) {
					fontEnum = StandardFontType.TIMES;
				}
				break;
			case 13:
				if (bold && italic) {
					fontEnum = StandardFontType.TIMES_BOLD_ITALIC;
				} else if (bold) {
					fontEnum = StandardFontType.TIMES_BOLD;
				} else if (!italic) {
					fontEnum = StandardFontType.TIMES;
				}
				break;
			case 14:
				if (!bold && !italic) {
					fontEnum = StandardFontType.TIMES;
				} else if (!bold) {
					fontEnum = StandardFontType.TIMES_ITALIC;
				} else if (!italic) {
					fontEnum = StandardFontType.TIMES_BOLD;
				}
			}

			return getFont(fontEnum);
		} else {
			return null;
		}
	}

	/**
	 * Returns null for a type that is not in the registry. load() runs whenever hasMetrics() is
	 * false, including after reset() zeroed the box.
	 */
	public static final StandardFont getFont(StandardFontType fontType) {
		StandardFont font = registry.get(fontType);
		if (font != null && !font.hasMetrics()) {
			font.load();
		}

		return font;
	}

	@Override
	public final int getFirstChar() {
		return MIN_CHAR;
	}

	@Override
	public final int getLastChar() {
		return MAX_CHAR;
	}

	static {
		registry.put(StandardFontType.COURIER, new CourierFont(null));
		registry.put(StandardFontType.COURIER_BOLD, new CourierBoldFont(null));
		registry.put(StandardFontType.COURIER_OBLIQUE, new CourierObliqueFont(null));
		registry.put(StandardFontType.COURIER_BOLD_OBLIQUE, new CourierBoldObliqueFont(null));
		registry.put(StandardFontType.HELVETICA, new HelveticaFont());
		registry.put(StandardFontType.HELVETICA_BOLD, new HelveticaBoldFont());
		registry.put(StandardFontType.HELVETICA_OBLIQUE, new HelveticaObliqueFont());
		registry.put(StandardFontType.HELVETICA_BOLD_OBLIQUE, new HelveticaBoldObliqueFont());
		registry.put(StandardFontType.TIMES, new TimesFont());
		registry.put(StandardFontType.TIMES_BOLD, new TimesBoldFont());
		registry.put(StandardFontType.TIMES_ITALIC, new TimesItalicFont());
		registry.put(StandardFontType.TIMES_BOLD_ITALIC, new TimesBoldItalicFont());
		registry.put(StandardFontType.SYMBOL, new SymbolFont());
		registry.put(StandardFontType.ZAPFDINGBATS, new ZapfDingbatsFont());
	}
}
