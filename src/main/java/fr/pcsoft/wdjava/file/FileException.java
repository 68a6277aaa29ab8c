/*
 * An error carrying a message and a detail; FileResolver puts the path concerned in the detail.
 */
package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * A file that could not be read, written or copied.
 */
public class FileException extends BaseException
{
	public FileException(String message, String detail)
	{
		super(message, detail);
	}
}
