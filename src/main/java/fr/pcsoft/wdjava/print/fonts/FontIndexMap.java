/*
 * Gives each StandardFontType ordinal a case number, ordinal plus 3, from COURIER to
 * TIMES_BOLD_ITALIC, so HELVETICA (4) gets 7; the loop relies on that enum order.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Table des cas de StandardFont.findFont : de 3 (COURIER) à 14 (TIMES_BOLD_ITALIC) ;
 * SYMBOL et ZAPFDINGBATS (0) ne changent pas de style.
 */
class FontIndexMap
{
	static final int[] indexByFont = new int[StandardFontType.values().length];

	static
	{
		for (int i = StandardFontType.COURIER.ordinal(); i <= StandardFontType.TIMES_BOLD_ITALIC.ordinal(); i++)
		{
			indexByFont[i] = i + 3;
		}
	}
}
