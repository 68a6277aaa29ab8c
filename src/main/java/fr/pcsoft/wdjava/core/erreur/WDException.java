/*
 * Unchecked, so it unwinds WL code without throws clauses; its code is 0 unless raise(int,
 * String[]) gives another.
 */
package fr.pcsoft.wdjava.core.erreur;

/**
 * A WL error raised by the runtime (WDErreurManager.raise...): it stops the WL code that runs.
 */
public class WDException extends RuntimeException
{
	private final int code;

	public WDException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
