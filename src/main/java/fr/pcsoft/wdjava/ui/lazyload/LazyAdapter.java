/*
 * The adapter through which a list control's view reads its rows: it counts and returns the
 * control's model items and shows each one as a text. While ready is false it reports no rows,
 * which keeps the view empty until the loader marks the first rows as ready.
 */
package fr.pcsoft.wdjava.ui.lazyload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.BaseListControl;

/**
 * The rows of a list control for its view. It shows none until its first rows are ready.
 */
public class LazyAdapter extends BaseAdapter
{
	final BaseListControl control;
	/**
	 * BaseListLoader.fetch reads this flag to choose between notifying and posting a refresh.
	 */
	boolean ready = false;

	public LazyAdapter(BaseListControl control)
	{
		this.control = control;
	}

	@Override
	public int getCount()
	{
		// While not ready, the view sees zero rows even when the control already holds some.
		return ready ? control.getModelItemCount() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return control.getItemAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so ids change when rows are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View vue, ViewGroup parent)
	{
		// A recycled view is reused only when it is a TextView.
		TextView ligne = vue instanceof TextView ? (TextView) vue : new TextView(parent.getContext());
		// String.valueOf shows a null item as "null".
		ligne.setText(String.valueOf(getItem(position)));
		return ligne;
	}
}
