/*
 * filterItems queries the current event's attendees through AttendeeQuery. When the bookmark
 * filter is on, it keeps only those marked "1". setItems hands the result to the adapter, which
 * redraws every row.
 */
package com.velnevio.mydefaultpname.attendees;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.attendees.query.AttendeeQuery;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.labels.LabelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The current event's attendees by last name, narrowed by the search text and, while the bookmark
 * filter is on, to the bookmarked ones.
 */
public final class AttendeeListActivity extends BaseRecyclerActivity<AttendeeData> {

	private final AttendeeAdapter adapter = new AttendeeAdapter();
	private AttendeeDao attendees;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so the DAO exists if the base class's onCreate already
		// loads items.
		attendees = new AttendeeDao(this);
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));
		// The one adapter instance stays on the view; later results only swap its list.
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	protected void setupHeader() {
		// DISPLAY_SHOW_CUSTOM makes the bar put the title in its own text view as well, in the
		// event's navigation colours.
		actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		Config config = getConfig();
		// Without a config the bar gets no title. Otherwise the title is the config's label 16.
		if (config != null) {
			actionBar.setTitle(new LabelProvider(config.getLabels()).getLabel(16));
		}
	}

	@Override
	public void setItems(List<AttendeeData> results) {
		adapter.setAttendees(results);
	}

	/** Runs off the main thread. */
	@Override
	public List<AttendeeData> filterItems(CharSequence query) {
		List<AttendeeData> found = new AttendeeQuery.Builder().repository(attendees)
				.appEventId(getConference().getEventId()).filter(query).build().load();
		// The bookmark filter is applied in memory, after the query, on the rows it returned.
		if (!bookmarkFilterOn) {
			return found;
		}
		List<AttendeeData> bookmarked = new ArrayList<>();
		for (AttendeeData attendee : found) {
			// Written as "1".equals so that a null flag counts as not bookmarked.
			if ("1".equals(attendee.getBookmarked())) {
				bookmarked.add(attendee);
			}
		}
		return bookmarked;
	}

	@Override
	public boolean supportsFilter() {
		return true;
	}

	@Override
	public boolean supportsBookmarkFilter() {
		return true;
	}

	/** Rows open nothing: the attendee's profile belongs to the larger program. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
