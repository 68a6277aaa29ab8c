/*
 * Looks the path up among the project's raw resources first and opens the resource when one is
 * found; otherwise it opens the file that FileResolver gives. The caller owns and closes the
 * stream.
 */
package fr.pcsoft.wdjava.core.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.resources.ResourceLookup;
import fr.pcsoft.wdjava.file.FileResolver;

/**
 * Opens the content of a path: the resource that the project associates with it, else the file.
 */
public final class StreamOpener
{
	private StreamOpener()
	{
	}

	/** The options are not used by the callers (null). */
	public static InputStream openStream(String path, Object options) throws IOException
	{
		int resId = ResourceLookup.findResourceId(path);
		if (resId > 0)
		{
			return AppContext.getInstance().getResources().openRawResource(resId);
		}
		// A missing file throws FileNotFoundException.
		return new FileInputStream(FileResolver.resolveFile(path));
	}
}
