/*
 * Holds three pages side by side: the middle one fills the view, the first lies to its left and
 * the last to its right. The pages are made through createPage on the first getter call or
 * measure. onInterceptTouchEvent takes over a gesture once it is mainly horizontal. onTouchEvent
 * then scrolls the whole group with the finger and, on release, snaps back before calling the
 * hooks.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Three pages side by side, the middle one shown. A horizontal swipe of a quarter of the width
 * goes to the page before (onPageBackward) or after (onPageForward); the pages then stay in place
 * and the subclass moves their content, and onPageChanged follows.
 */
public abstract class SlidingPager<T extends View> extends ViewGroup
{
	private T firstPage, middlePage, lastPage;
	private float downX, downY;
	private boolean sliding = false;

	public SlidingPager(Context context)
	{
		super(context);
	}

	public abstract T createPage(Context context);

	public void onPageChanged()
	{
	}

	public void onPageBackward()
	{
	}

	public void onPageForward()
	{
	}

	/** The pages are made on first use, once the subclass is built. */
	private void createPages()
	{
		if (middlePage == null)
		{
			firstPage = createPage(getContext());
			middlePage = createPage(getContext());
			lastPage = createPage(getContext());
			addView(firstPage);
			addView(middlePage);
			addView(lastPage);
		}
	}

	public T getFirstPage()
	{
		createPages();
		return firstPage;
	}

	public T getMiddlePage()
	{
		createPages();
		return middlePage;
	}

	public T getLastPage()
	{
		createPages();
		return lastPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		createPages();
		int largeur = MeasureSpec.getSize(widthMeasureSpec);
		int hauteur = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(largeur, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hauteur, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(largeur, hauteur);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int largeur = r - l;
		// Each page is as wide as the view: at a width of 1080 the first page spans -1080 to 0 and
		// the last spans 1080 to 2160, so only the middle page shows until the group scrolls.
		firstPage.layout(-largeur, 0, 0, b - t);
		middlePage.layout(0, 0, largeur, b - t);
		lastPage.layout(largeur, 0, 2 * largeur, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				sliding = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(event.getX() - downX);
				// Once true, sliding stays true until the next down. A move counts only when it
				// passes the touch slop and is wider than it is tall, so vertical gestures stay
				// with the pages.
				sliding = sliding || (dx >= UiMetrics.touchSlop && dx > Math.abs(event.getY() - downY));
				break;
			default:
				break;
		}
		return sliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				// Scrolling to down minus current x moves the content with the finger: a drag of
				// 100 px to the right scrolls to -100, which brings the first page into view.
				scrollTo((int) (downX - event.getX()), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float dx = event.getX() - downX;
				scrollTo(0, 0);
				sliding = false;
				// On a 1080 px view the finger must travel 270 px. A positive dx is a drag to the
				// right, toward the first page, so it goes backward.
				if (Math.abs(dx) >= getWidth() / 4f)
				{
					if (dx > 0)
					{
						onPageBackward();
					}
					else
					{
						onPageForward();
					}
					for (int i = 0; i < getChildCount(); i++)
					{
						getChildAt(i).invalidate();
					}
					onPageChanged();
				}
				break;
			default:
				break;
		}
		return true;
	}
}
