/*
 * Lists the titles of presentations that belong to the current event and have superSession equal
 * to "1", ordered by presentationTimeStartUNIX. Each intent extra adds one more equality on its
 * key, and onDataLoaded shows the list that search returns.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.wvc2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of the current event's super sessions by start time, narrowed by the extras: each
 * one a presentation column and the value it must equal.
 */
public class SuperSessionBrowseByDateWithFilterActivity extends BaseListActivity {

	/**
	 * Every key in the bundle becomes a column condition in search, so only put in the columns
	 * meant to narrow the list.
	 */
	public static Intent newIntent(Context context, Bundle filter) {
		return new Intent(context, SuperSessionBrowseByDateWithFilterActivity.class).putExtras(filter);
	}

	@Override
	public List search(CharSequence filterText) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", getConference().getEventId());
		params.addEquals("superSession", "1");
		// Extras are read again on each search; with none, only the event and super-session
		// conditions apply.
		Bundle filter = getIntent().getExtras();
		if (filter != null) {
			for (String column : filter.keySet()) {
				// String.valueOf turns any extra into text (an int 5 becomes "5"; a null value
				// becomes "null"), so the equality always compares strings.
				params.addEquals(column, String.valueOf(filter.get(column)));
			}
		}
		params.orderBy("presentationTimeStartUNIX");
		// Only titles are kept, so the adapter holds plain strings, not Presentation objects.
		List<String> titles = new ArrayList<>();
		for (Presentation session : new PresentationRepository(this, getConference()).find(params)) {
			titles.add(session.getTitle());
		}
		return titles;
	}

	@Override
	public void onDataLoaded(List titles) {
		// Each title goes into the list_content view of a menu_list_row.
		applyAdapter(new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content, titles));
	}

	@Override
	public boolean allowsSearch() {
		return false;
	}

	@Override
	public boolean hasFilterToggle() {
		return false;
	}

	/** A session's page is the larger program's. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
