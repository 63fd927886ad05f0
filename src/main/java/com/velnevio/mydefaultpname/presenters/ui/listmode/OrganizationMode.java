/*
 * Lists the distinct organization names of one event's speakers, and on a tap asks the listener to
 * switch to an OrganizationSpeakersMode for the tapped name. search fills organizations, which
 * createAdapter and handleItemClick then read, so a search must come first; release empties the
 * list and drops the listener.
 */
package com.velnevio.mydefaultpname.presenters.ui.listmode;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ListMode;
import com.velnevio.mydefaultpname.activities.ListModeListener;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Mode "1": the organizations of the event's speakers, in name order; a tap hands over to the
 * organization's speakers.
 */
final class OrganizationMode implements ListMode {

	private final String eventId;
	private ListModeListener listener;
	/**
	 * Volatile so a list written by search on one thread is seen by readers on another; empty
	 * until the first search.
	 */
	private volatile List<String> organizations = Collections.emptyList();

	OrganizationMode(String eventId) {
		this.eventId = eventId;
	}

	@Override
	public List search(CharSequence filterText, PresenterRepository repository, boolean bookmarkedOnly) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", eventId);
		// Both conditions are needed: the null value becomes IS NOT NULL and the empty string a
		// bound <> '', so neither blank form is listed.
		params.addNotEquals("presenterOrganization", null);
		params.addNotEquals("presenterOrganization", "");
		if (StringUtils.isNotEmpty(filterText)) {
			params.addLike("presenterOrganization", filterText.toString());
		}
		params.setColumns("presenterOrganization");
		params.orderBy("presenterOrganization COLLATE NOCASE");
		// Speakers share organizations, so the LinkedHashSet drops repeats while keeping the
		// query's order; rows Acme, Acme, Beta give [Acme, Beta].
		Set<String> names = new LinkedHashSet<>();
		for (Presenter presenter : repository.queryPresenters(params)) {
			names.add(presenter.getPresenterOrganization());
		}
		organizations = new ArrayList<>(names);
		return organizations;
	}

	@Override
	public ListAdapter createAdapter(Activity activity) {
		return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, organizations);
	}

	@Override
	public String getTitle(LabelProvider labels) {
		return labels.getLabel(3);
	}

	@Override
	public boolean hasFilterToggle() {
		return false;
	}

	@Override
	public void handleItemClick(Activity activity, int position) {
		// position indexes the latest search's list, the one the adapter shows; a listener must be
		// set, as release nulls it.
		listener.setListMode(new OrganizationSpeakersMode(eventId, organizations.get(position)));
	}

	@Override
	public void setListener(ListModeListener listener) {
		this.listener = listener;
	}

	@Override
	public void release() {
		listener = null;
		organizations = Collections.emptyList();
	}

	@Override
	public boolean allowsBack() {
		return false;
	}
}
