/*
 * Wraps a parser or I/O failure as a checked XML error, keeping the original both as the cause and
 * as the field returned by getOriginalException.
 */
package fr.pcsoft.wdjava.xml;

/**
 * An XML document that can't be read or written; keeps the parser's exception.
 */
public class XmlException extends Exception
{
	private final Exception exceptionOriginale;

	public XmlException(String message, Exception exceptionOriginale)
	{
		super(message, exceptionOriginale);
		this.exceptionOriginale = exceptionOriginale;
	}

	public Exception getOriginalException()
	{
		return exceptionOriginale;
	}
}
