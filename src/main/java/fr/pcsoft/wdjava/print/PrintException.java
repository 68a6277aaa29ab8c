/*
 * Signals print-driver failures; both constructors hand the message, and optionally a detail,
 * straight to BaseException.
 */
package fr.pcsoft.wdjava.print;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * Erreur levée par un pilote d'impression.
 */
public class PrintException extends BaseException
{
	public PrintException(String sMessage)
	{
		super(sMessage);
	}

	public PrintException(String sMessage, String sDetail)
	{
		super(sMessage, sDetail);
	}
}
