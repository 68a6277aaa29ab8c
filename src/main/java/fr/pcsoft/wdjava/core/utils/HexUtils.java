/*
 * Wraps Long.parseLong: sixteen Fs exceed Long.MAX_VALUE and throw NumberFormatException.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Hexadecimal helpers.
 */
public final class HexUtils
{
	/**
	 * The value of the hexadecimal digits (either case).
	 */
	public static long parseHex(String hex)
	{
		return Long.parseLong(hex, 16);
	}
}
