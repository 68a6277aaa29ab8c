/*
 * An error about getting a position, with a code that getErrorCode returns; the message-only
 * constructor leaves the code at 0.
 */
package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * A position that could not be had: no permission, a disabled provider, no known position.
 */
public class GeoException extends BaseException
{
	private int code = 0;

	public GeoException(String message)
	{
		super(message);
	}

	public GeoException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	@Override
	public int getErrorCode()
	{
		return code;
	}
}
