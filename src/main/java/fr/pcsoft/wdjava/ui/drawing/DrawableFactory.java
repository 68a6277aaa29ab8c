/*
 * Loads images from resolved file paths and keeps the last one per path in a map. getDrawable
 * first looks for a resource associated with the project under the name and falls back to a file
 * load, then sizes the result.
 */
package fr.pcsoft.wdjava.ui.drawing;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.WDProjet;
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
		// The map key is the resolved path, so two names that resolve to the same file share one
		// entry.
		String file = FileResolver.resolveFile(path).getPath();
		Drawable drawable = Drawable.createFromPath(file);
		// A failed load removes the entry, so the map never holds an image for a file that no
		// longer decodes.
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

	public static DrawableParams createParams()
	{
		return new DrawableParams();
	}

	/** The image that a control names: a file associated with the project, else a file; null if none. */
	public static Drawable getDrawable(String nom, DrawableParams params)
	{
		WDProjet projet = WDProjet.getInstance();
		int id = projet != null ? projet.getIdFichierAssocie(nom) : 0;
		Drawable image = id > 0 ? AppContext.getInstance().getResources().getDrawable(id, null) : getInstance().load(nom, 1, 0);
		// Bounds are set only when both sizes are positive; with the default 0 by 0 they are left
		// as loaded.
		if (image != null && params.largeur > 0 && params.hauteur > 0)
		{
			image.setBounds(0, 0, params.largeur, params.hauteur);
		}
		return image;
	}
}
