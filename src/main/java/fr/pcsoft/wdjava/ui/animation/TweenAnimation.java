/*
 * Drives a frame-by-frame progress from 0 to 1 over a set duration through a ValueAnimator. start
 * cancels any running animation, builds a new one, wires the per-frame step and the end handler,
 * then records it as current. animateur is the shared state: it is non-null while an animation is
 * current, and onStop clears it.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * An animation that runs on the main thread for a given time: onStep receives the progress from
 * 0 to 1 at each frame (returning false ends it) and onStop runs once it has ended.
 */
public abstract class TweenAnimation
{
	private ValueAnimator animateur = null;
	/**
	 * Duration in milliseconds; 400 unless setDuration is called before start.
	 */
	private long duree = 400;

	protected abstract boolean onStep(float avancement);

	protected void onStop()
	{
		// An override of onStop must call this one, or isRunning stays true after the end.
		animateur = null;
	}

	public void setDuration(long duree)
	{
		this.duree = duree;
	}

	public void start()
	{
		// Cancelling the old animation triggers its end listener while it is still current, so its
		// onStop runs before the new one is recorded.
		stop();
		final ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
		animation.setDuration(duree);
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator a)
			{
				// A false return cancels the animator, which then runs the end listener and
				// onStop.
				if (!onStep((Float) a.getAnimatedValue()))
				{
					a.cancel();
				}
			}
		});
		animation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator a)
			{
				// The check stops the end of a replaced animation from stopping the one that
				// replaced it.
				if (animateur == animation)
				{
					onStop();
				}
			}
		});
		animateur = animation;
		animation.start();
	}

	public void stop()
	{
		if (animateur != null)
		{
			animateur.cancel();
		}
	}

	public boolean isRunning()
	{
		return animateur != null;
	}
}
