/*
 * Abstract, so only subclasses are thrown; both constructors pass their arguments unchanged to
 * PrintException.
 */
package fr.pcsoft.wdjava.print;

/**
 * Base des erreurs levées en écrivant un document d'impression (message, détail).
 */
public abstract class PrintDocumentBase extends PrintException
{
	public PrintDocumentBase(String sMessage, String sDetail)
	{
		super(sMessage, sDetail);
	}

	public PrintDocumentBase(String sMessage)
	{
		super(sMessage);
	}
}
