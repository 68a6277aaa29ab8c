/*
 * Holds the charset that readFile found in a byte order mark; only this package can create one.
 */
package fr.pcsoft.wdjava.file;

/**
 * What the reading of a text file found out about it: the charset that its byte order mark names.
 */
public final class FileInfo
{
	private final String charset;

	FileInfo(String charset)
	{
		this.charset = charset;
	}

	public String getCharset()
	{
		return charset;
	}
}
