/*
 * Gives the media tests a window whose procedure Photo keeps the path it is called with, an
 * activity that answers with that window, reflective reads of fields the code under test keeps
 * private, and a surface holder that only reports a frame size.
 */
package fr.pcsoft.wdjava.media;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.lang.reflect.Field;

/** What the media tests share: a window activity, a preview surface, and fields that the code keeps. */
final class MediaTestSupport
{
	private MediaTestSupport()
	{
	}

	/** A window with a procedure Photo, the callback of a capture. */
	public static class Fenetre extends WDFenetre
	{
		/**
		 * Stays null until fWD_Photo runs, so a test can tell a capture callback that never came
		 * from one that did.
		 */
		String recu = null;

		public void fWD_Photo(WDObjet chemin)
		{
			recu = chemin.getString();
		}
	}

	public static class Activite extends WDActivite
	{
		final Fenetre fenetre = new Fenetre();

		@Override
		protected WDFenetre getFenetre()
		{
			return fenetre;
		}
	}

	/** The value of a field (a hidden name, a private part) as the code holds it. */
	static Object field(Class<?> type, Object owner, String name) throws Exception
	{
		// getDeclaredField sees only fields declared on type itself, not inherited ones, so type
		// must be the declaring class; setAccessible lets a private field be read.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static SurfaceHolder holder(final int width, final int height)
	{
		return new SurfaceHolder()
		{
			public void addCallback(Callback callback) {}
			public void removeCallback(Callback callback) {}
			public boolean isCreating() { return false; }
			public void setType(int type) {}
			public void setFixedSize(int w, int h) {}
			public void setSizeFromLayout() {}
			public void setFormat(int format) {}
			public void setKeepScreenOn(boolean screenOn) {}
			public Canvas lockCanvas() { return null; }
			public Canvas lockCanvas(Rect dirty) { return null; }
			public void unlockCanvasAndPost(Canvas canvas) {}
			// The frame is the only real answer: holder(640, 480) reports Rect(0, 0, 640, 480),
			// while every other method does nothing or returns null or false, so code that locks a
			// canvas or asks for the Surface gets null.
			public Rect getSurfaceFrame() { return new Rect(0, 0, width, height); }
			public Surface getSurface() { return null; }
		};
	}
}
