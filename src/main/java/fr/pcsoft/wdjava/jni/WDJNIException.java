/*
 * A checked exception that holds only the message of a reported error.
 */
package fr.pcsoft.wdjava.jni;

/**
 * An error that the native database engine reports.
 */
public class WDJNIException extends Exception
{
	public WDJNIException(String message)
	{
		super(message);
	}
}
