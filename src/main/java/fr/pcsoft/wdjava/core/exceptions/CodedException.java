/*
 * Exception that carries an integer passed as iPosition and reports it through getPosition; the
 * constructors without that argument leave it at zero.
 */
package fr.pcsoft.wdjava.core.exceptions;

/*
 * An exception with a code
 */
public class CodedException extends BaseException
{
	private int 			code = 0;

	public CodedException(String message, int iPosition)
	{
		super(message);
		code = iPosition;
	}

	public CodedException(String message, String detail)
	{
		super(message, detail);
	}

	public int getPosition()
	{
		return code;
	}

	public CodedException()
	{
		super("");
	}

	public CodedException(String sMessage)
	{
		super(sMessage);
	}
}
