/*
 * Copies chars to the wrapped writer while counting the column (in chars, not bytes), and inserts
 * a fold before any char that would pass the limit; flush and close go to the wrapped writer.
 */
package fr.pcsoft.wdjava.core.utils;

import java.io.IOException;
import java.io.Writer;

/**
 * A writer that folds the lines longer than the given length (RFC 5545, 3.1): a line break followed
 * by a space, which starts the next line.
 */
public class FoldingWriter extends Writer
{
	private final Writer out;
	private final int longueurMax;
	private int colonne = 0;

	public FoldingWriter(Writer out, int longueurMax)
	{
		this.out = out;
		this.longueurMax = longueurMax;
	}

	@Override
	public void write(char[] buffer, int debut, int longueur) throws IOException
	{
		for (int i = debut; i < debut + longueur; i++)
		{
			char c = buffer[i];
			if (c == '\r' || c == '\n')
			{
				colonne = 0;
			}
			else
			{
				if (colonne >= longueurMax)
				{
					out.write("\r\n ");
					// The leading space takes column 1, so with a limit of 75 a continued line
					// holds the space and 74 more chars.
					colonne = 1;
				}
				colonne++;
			}
			out.write(c);
		}
	}

	@Override
	public void flush() throws IOException
	{
		out.flush();
	}

	@Override
	public void close() throws IOException
	{
		out.close();
	}
}
