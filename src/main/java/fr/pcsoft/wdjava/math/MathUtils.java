/*
 * Rounds doubles at a decimal place through BigDecimal.
 */
package fr.pcsoft.wdjava.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numeric helpers.
 */
public final class MathUtils
{
	/**
	 * The value rounded half up to the given number of decimals.
	 */
	public static double round(double value, int decimals)
	{
		// BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 to 2
		// decimals gives 2.68, and -2.5 to 0 decimals gives -3.
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
