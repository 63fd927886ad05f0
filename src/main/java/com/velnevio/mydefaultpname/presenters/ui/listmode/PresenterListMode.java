/*
 * Base of the browser modes that list presenters: a subclass supplies load and detailLines, and
 * this class keeps the last search's result, builds the row adapter from it and opens a
 * presenter's profile on tap. search must run before createAdapter and handleItemClick, which read
 * its stored list; release clears the list and listener.
 */
package com.velnevio.mydefaultpname.presenters.ui.listmode;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ListMode;
import com.velnevio.mydefaultpname.activities.ListModeListener;
import com.velnevio.mydefaultpname.adapters.PresenterRowAdapter;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.wvc2017.R;

import java.util.Collections;
import java.util.List;

/**
 * A mode listing presenters: a tap opens the presenter's profile.
 */
abstract class PresenterListMode implements ListMode {

	final String eventId;
	ListModeListener listener;
	/**
	 * Volatile because load runs off the main thread while the adapter and taps read the list;
	 * empty before any search.
	 */
	private volatile List<Presenter> presenters = Collections.emptyList();

	PresenterListMode(String eventId) {
		this.eventId = eventId;
	}

	/** The presenters of the search; runs off the main thread. */
	abstract List<Presenter> load(CharSequence filterText, PresenterRepository repository,
			boolean bookmarkedOnly);

	/** How many detail lines (position, organization) a row shows under the name. */
	abstract int detailLines();

	@Override
	public final List search(CharSequence filterText, PresenterRepository repository,
			boolean bookmarkedOnly) {
		presenters = load(filterText, repository, bookmarkedOnly);
		return presenters;
	}

	@Override
	public final ListAdapter createAdapter(Activity activity) {
		// The adapter gets the list held now; a later search replaces the field instead of
		// changing that list. Images are cached in memory and on disk.
		return new PresenterRowAdapter(activity, R.layout.listable_presenter_row, presenters, detailLines(), View.VISIBLE,
				new DisplayOptions.DisplayOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).applyDefaults().build());
	}

	@Override
	public final void handleItemClick(Activity activity, int position) {
		// position must index the latest search's list; the tapped presenter's id goes under
		// "presenterID".
		Navigator2.navigate(activity, 8, Collections.singletonMap("presenterID", presenters.get(position).getId()));
	}

	@Override
	public final void setListener(ListModeListener listener) {
		this.listener = listener;
	}

	@Override
	public final void release() {
		listener = null;
		presenters = Collections.emptyList();
	}
}
