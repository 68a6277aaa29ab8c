/*
 * Passes its message to BaseException unchanged and adds no field or behaviour of its own.
 */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * A refusal of the application: a permission or an access that it does not have.
 */
public class ApplicationException extends BaseException
{
	public ApplicationException(String message)
	{
		super(message);
	}
}
