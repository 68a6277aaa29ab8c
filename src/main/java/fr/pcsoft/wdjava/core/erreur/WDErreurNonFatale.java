/*
 * Passes message and detail to BaseException; WDErreurManager builds one with an empty detail or
 * with the exception's toString().
 */
package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * A non-fatal WL error: it is kept in the call context and the WL code goes on.
 */
public class WDErreurNonFatale extends BaseException
{
	public WDErreurNonFatale(String message, String detail)
	{
		super(message, detail);
	}
}
