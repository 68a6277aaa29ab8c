/*
 * Builds a table indexed by StandardFontType ordinal. The bold, bold oblique/italic and
 * oblique/italic variants get 1 to 9, and every other type keeps 0.
 */
package fr.pcsoft.wdjava.print.fonts;

class StyledFontIndexMap {
	static final int[] indexByFont = new int[StandardFontType.values().length];

	static {
		// Each assignment is guarded on its own. If one constant is missing from the
		// StandardFontType that is loaded, only its slot stays 0 and the rest are still filled.
		try {
			indexByFont[StandardFontType.COURIER_BOLD.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.HELVETICA_BOLD.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.TIMES_BOLD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.COURIER_BOLD_OBLIQUE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.HELVETICA_BOLD_OBLIQUE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.TIMES_BOLD_ITALIC.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.COURIER_OBLIQUE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.HELVETICA_OBLIQUE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexByFont[StandardFontType.TIMES_ITALIC.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
	}
}
