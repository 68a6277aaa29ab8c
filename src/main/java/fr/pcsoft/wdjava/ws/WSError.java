/*
 * Web-service exception with a message, plus optionally a source or a cause, which is set through
 * initCause.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class WSError extends BaseException
{
	public WSError( String message )
	{
		super(message);
	}

	public WSError( String message , Throwable cause )
	{
		super(message);
		initCause(cause);
	}

	public WSError( String iSource , String message )
	{
		super(iSource,message);
	}
}
