/*
 * Lists one event's speakers for the browser's last-name tab by running a SpeakersByLastName query
 * on each search; the row adapter, taps and release come from PresenterListMode.
 */
package com.velnevio.mydefaultpname.presenters.ui.listmode;

import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.query.PresenterListQuery.PresenterListQueryBuilder;
import com.velnevio.mydefaultpname.presenters.query.SpeakersByLastName;

import java.util.List;

/**
 * Mode "0": the event's speakers by last name; the query knows no bookmark filter.
 */
final class LastNameMode extends PresenterListMode {

	LastNameMode(String eventId) {
		super(eventId);
	}

	@Override
	List<Presenter> load(CharSequence filterText, PresenterRepository repository, boolean bookmarkedOnly) {
		// Builds a new query for each search, so a changed filter text takes effect at once;
		// bookmarkedOnly is not passed on.
		return new SpeakersByLastName(new PresenterListQueryBuilder().setRepository(repository).setEventId(eventId)
				.setSearchText(filterText)).load();
	}

	@Override
	int detailLines() {
		// The query reads the name and photo columns only.
		return 0;
	}

	@Override
	public String getTitle(LabelProvider labels) {
		return labels.getLabel(3);
	}

	@Override
	public boolean hasFilterToggle() {
		// No bookmark toggle is offered, since load ignores bookmarkedOnly.
		return false;
	}

	@Override
	public boolean allowsBack() {
		return false;
	}
}
