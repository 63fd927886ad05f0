package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The titles of the current event's posters whose field (EXTRA_FIELD, one of the FIELD_ columns)
 * equals EXTRA_VALUE, or of all its posters when no field is given, narrowed by the search text
 * (title or number). EXTRA_SEARCH_TYPE is the kind of search the menu asked for: 2 orders by
 * poster number, 4 by presenter names (which the search text also matches), 5 keeps the
 * bookmarked posters, 6 the downloaded ones and 9 those happening now.
 */
public class PosterSearchActivity extends BaseListActivity {

	public static final String FIELD_TRACK = "posterTrack";
	public static final String FIELD_DATE = "posterDate";
	public static final String FIELD_SESSION = "posterSessionName";
	public static final String FIELD_TOPIC = "topic";

	public static final String EXTRA_SEARCH_TYPE = "searchType";
	public static final String EXTRA_FIELD = "field";
	public static final String EXTRA_VALUE = "value";

	@Override
	public List search(CharSequence filterText) {
		// Without the extra the type is 1, which adds no condition and orders by title.
		int searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 1);
		RequestParams params = new RequestParams();
		// Every search stays within the current event, whatever the field.
		params.addEquals("appEventID", EventScribeApplication.getCurrentEvent().getAppEventID());
		String field = getIntent().getStringExtra(EXTRA_FIELD);
		String value = getIntent().getStringExtra(EXTRA_VALUE);
		// The topic menu shows "&#39;" as "'", so topics are matched below in either form.
		if (StringUtils.isNotEmpty(field) && !FIELD_TOPIC.equals(field)) {
			// The field goes into the query as a column name, so it must be one of the FIELD_
			// constants.
			params.addEquals(field, value);
		}
		if (searchType == 5) {
			params.addEquals("bookmarked", "1");
		} else if (searchType == 6) {
			params.addEquals("downloaded", "1");
		}
		if (StringUtils.isNotEmpty(filterText)) {
			// The search text matches either the title or the number; type 4 also matches the
			// presenter names.
			params.addOrLike("posterTitle", filterText.toString()).addOrLike("posterNumber", filterText.toString());
			if (searchType == 4) {
				params.addOrLike("posterPresenters", filterText.toString());
			}
		}
		// The CAST sorts the numbers by value, so 2 comes before 10; the raw text then orders ties
		// such as "10a" and "10b".
		params.orderBy(searchType == 2 ? "CAST(posterNumber AS INTEGER), posterNumber"
				: searchType == 4 ? "posterPresenters COLLATE NOCASE" : "posterTitle COLLATE NOCASE");
		// In seconds, to match the UNIX columns. A poster is happening from its start up to, but
		// not including, its end.
		long now = System.currentTimeMillis() / 1000;
		List<String> titles = new ArrayList<>();
		try {
			for (PosterData poster : new PosterRepository(this).find(params)) {
				// A null topic is compared as an empty one, so it matches only an empty value.
				boolean topicMatches = !FIELD_TOPIC.equals(field)
						|| StringUtils.orDefault(poster.getTopic(), "").replace("&#39;", "'").equals(value);
				boolean happening = searchType != 9
						|| (poster.getPosterStartTimeUNIX() <= now && poster.getPosterEndTimeUNIX() > now);
				if (topicMatches && happening) {
					titles.add(poster.getTitle());
				}
			}
		} catch (SQLException e) {
			// The read fails before any title is added, so an error shows an empty list.
			showDatabaseError();
		}
		return titles;
	}

	@Override
	public void onDataLoaded(List titles) {
		applyAdapter(new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content, titles));
	}

	@Override
	public boolean allowsSearch() {
		return true;
	}

	@Override
	public boolean hasFilterToggle() {
		return false;
	}

	/** A poster's page is the larger program's. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
