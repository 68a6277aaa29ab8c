/*
 * Media error that can carry a position, which stays 0 unless the (message, int) constructor is
 * used; getPosition exposes it in place of BaseException's.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class MediaException extends BaseException
{
	private int	position	= 0;

	public MediaException(final String message,final String trace)
	{
		super(message,trace);
	}

	public MediaException(final String message,final int position)
	{
		super(message);
		this.position = position;
	}

	public MediaException(final String message)
	{
		super(message);
	}

	@Override
	public int getPosition()
	{
		return position;
	}

}
