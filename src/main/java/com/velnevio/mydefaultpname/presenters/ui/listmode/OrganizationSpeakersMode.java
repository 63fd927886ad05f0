/*
 * Lists one event's speakers from a single organization, optionally narrowed by full-name text and
 * to bookmarked ones, and uses the organization name as the screen title; allowsBack returning
 * true lets the browser return to the organization list.
 */
package com.velnevio.mydefaultpname.presenters.ui.listmode;

import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * The speakers of one organization, by last name, opened from the organizations; back returns
 * to them.
 */
final class OrganizationSpeakersMode extends PresenterListMode {

	private final String organization;

	OrganizationSpeakersMode(String eventId, String organization) {
		super(eventId);
		this.organization = organization;
	}

	@Override
	List<Presenter> load(CharSequence filterText, PresenterRepository repository, boolean bookmarkedOnly) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", eventId);
		// Exact match on the name taken from OrganizationMode's list, so it equals a stored value.
		params.addEquals("presenterOrganization", organization);
		if (StringUtils.isNotEmpty(filterText)) {
			params.addLike("presenterFullName2", filterText.toString());
		}
		if (bookmarkedOnly) {
			params.addEquals("bookmarked", "1");
		}
		// COLLATE NOCASE binds only to presenterFirstName; presenterLastName sorts with SQLite's
		// default collation.
		params.orderBy("presenterLastName, presenterFirstName COLLATE NOCASE");
		return repository.queryPresenters(params);
	}

	@Override
	int detailLines() {
		// The position; the organization is the title.
		return 1;
	}

	@Override
	public String getTitle(LabelProvider labels) {
		return organization;
	}

	@Override
	public boolean hasFilterToggle() {
		return true;
	}

	@Override
	public boolean allowsBack() {
		return true;
	}
}
