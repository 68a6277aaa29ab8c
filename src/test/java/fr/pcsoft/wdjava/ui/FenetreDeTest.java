/*
 * A test window that holds one given control at the origin with a given size. Static helpers open
 * it in a fresh Robolectric activity, advance the main looper clock in 10 ms steps, render a view
 * into a bitmap and send a single touch event to a view. ouvrir pauses the choreographer, so
 * frames advance only when attendre moves the clock.
 */
package fr.pcsoft.wdjava.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import static org.robolectric.Shadows.shadowOf;

/** Opens a window that holds one control, and draws or touches its views as a user would. */
public class FenetreDeTest extends WDFenetre
{
	private final WDChamp champ;
	private final int largeur, hauteur;

	/**
	 * Private: windows are built only through ouvrir, which also opens them.
	 */
	private FenetreDeTest(WDChamp champ, int largeur, int hauteur)
	{
		this.champ = champ;
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public static Activity ouvrir(WDChamp champ, int largeur, int hauteur)
	{
		// frames come with the clock, as on a device
		ShadowChoreographer.setPaused(true);
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		new FenetreDeTest(champ, largeur, hauteur).ouvrir(activite);
		// 100 ms lets layout, the first frames and posted setup run before the test reads the
		// views.
		attendre(100);
		return activite;
	}

	@Override
	protected void creerChamps()
	{
		// The control needs its window, name, position and size before terminerInitialisation, and
		// it is added under the same name afterwards.
		champ.setFenetre(this);
		champ.setNom("CHAMP");
		champ.setPositionInitiale(0, 0);
		champ.setTailleInitiale(largeur, hauteur);
		champ.terminerInitialisation();
		ajouter("CHAMP", champ);
	}

	/** Lets the main thread run for the given time (frames, animations, posted tasks). */
	public static void attendre(long millis)
	{
		// Advances in steps of at most 10 ms so that frames and timed tasks run at their own times
		// rather than all at once: 25 ms runs as 10, 10 and 5, then idle runs whatever is now due.
		for (long t = 0; t < millis; t += 10)
		{
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(10, millis - t)));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view as it is drawn on the screen. */
	public static Bitmap dessiner(View vue)
	{
		// Uses the view's laid-out size, so the view must already be laid out: Bitmap.createBitmap
		// rejects a width or height of zero.
		Bitmap image = Bitmap.createBitmap(vue.getWidth(), vue.getHeight(), Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		return image;
	}

	/** Sends a touch event to the view (which hands it to its children), at a point of the view. */
	public static void toucher(View vue, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta state. The event is recycled after
		// dispatch, so receivers must not keep it.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		vue.dispatchTouchEvent(e);
		e.recycle();
	}
}
