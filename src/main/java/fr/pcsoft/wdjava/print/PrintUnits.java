/*
 * Converts centimetres to PDF points at 72 per 2.54 cm, so 21 cm gives about 595.28.
 */
package fr.pcsoft.wdjava.print;

/**
 * Conversion des unités d'impression.
 */
public final class PrintUnits
{
	/**
	 * Convertit des centimètres en unités PDF (1/72 de pouce).
	 */
	public static double toPdfUnits(double cm)
	{
		return cm * 72.0 / 2.54;
	}
}
