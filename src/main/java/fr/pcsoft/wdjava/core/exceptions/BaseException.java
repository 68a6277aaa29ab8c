/*
 * Abstract checked exception that gives every subclass default answers: empty strings for the
 * detail, source and text, zero for the code, position, timestamp and value, a null object, and
 * false for temporary and recoverable. Subclasses override the accessors they can fill.
 */
package fr.pcsoft.wdjava.core.exceptions;

import fr.pcsoft.wdjava.core.WDObjet;

/*
 * Base class for an exception
 */
public abstract class BaseException extends Exception
{
	private String detail = null;

	public BaseException(String sMessage)
	{
		// A null message is stored as an empty string, so getMessage and toString do not return
		// null for exceptions built through this constructor.
		super(sMessage!=null ? sMessage: "");
	}

	public BaseException(String sMessage, String sDetail)
	{
		super(sMessage);
		detail = sDetail;
	}

	public boolean isTemporary()
	{
		return false;
	}


	/**
	 * Returns the detail given to the constructor, or an empty string
	 */
	public String getDetail()
	{
		return detail!=null?detail:"";
	}
	
	public int getErrorCode()
	{
		return 0;
	}

	/**
	 * Returns error message
	 */
	public String toString()
	{
		return getMessage();
	}

	public String getSource()
	{
		return "";
	}

	public WDObjet getObject()
	{
		return null;
	}

	public int getPosition()
	{
		return 0;
	}

	public boolean isRecoverable()
	{
		return false;
	}

	public long getTimestamp()
	{
		return 0;
	}

	public double getValue()
	{
		return 0;
	}
	
	public String getText()
	{
		return "";
	}

}
