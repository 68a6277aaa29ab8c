package fr.pcsoft.wdjava.ui.drawing;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.file.FileResolver;

/**
 * The images of files that the runtime shows, kept by path. A file that has changed is loaded
 * again, so that what shows it shows its new content.
 */
public final class DrawableFactory
{
	private static final DrawableFactory instance = new DrawableFactory();

	private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

	public static DrawableFactory getInstance()
	{
		return instance;
	}

	/** Loads the image of the file (null when it is no image) and keeps it under its path. */
	public synchronized Drawable load(String path, int mode, int options)
	{
		String file = FileResolver.resolveFile(path).getPath();
		Drawable drawable = Drawable.createFromPath(file);
		if (drawable != null)
		{
			drawables.put(file, drawable);
		}
		else
		{
			drawables.remove(file);
		}
		return drawable;
	}

	/** The file has been written: its image is loaded again. */
	public void notifyFileChanged(String path, int mode, int options)
	{
		load(path, mode, options);
	}

}
