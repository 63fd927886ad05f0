package com.velnevio.mydefaultpname.activities;

import android.app.Activity;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;

import java.util.List;

/**
 * What a list screen shows and does in one of its modes: the rows it loads, their adapter, the
 * title and the item taps. A mode may hand over to another through its listener.
 */
public interface ListMode {

	/** Loads the rows for the search text (null: no text); runs off the main thread. */
	List search(CharSequence filterText, PresenterRepository repository, boolean bookmarkedOnly);

	/** An adapter over the rows the last search loaded. */
	ListAdapter createAdapter(Activity activity);

	/**
	 * The mode's screen title, taken from the event's labels.
	 */
	String getTitle(LabelProvider labels);

	/**
	 * Whether the screen offers a filter toggle while this mode is shown.
	 */
	boolean hasFilterToggle();

	/**
	 * The position indexes the rows of the last search, as shown by the adapter from
	 * createAdapter.
	 */
	void handleItemClick(Activity activity, int position);

	/** The screen to hand a follow-up mode to; null detaches the mode. */
	void setListener(ListModeListener listener);

	/** Drops what the mode holds; it is not used after. */
	void release();

	/** Whether back returns from this mode to the one before it. */
	boolean allowsBack();
}
