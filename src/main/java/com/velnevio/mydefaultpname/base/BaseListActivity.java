package com.velnevio.mydefaultpname.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.wvc2017.R;

import java.util.List;

/**
 * A list screen: its layout (getLayoutResId) holds the list (@android:id/list) and may hold a
 * search box (R.id.search_box) and a bookmark filter toggle (R.id.filter_toggle). search() runs off
 * the main thread on every resume, search-text change and runSearch; its result goes to
 * onDataLoaded() on the main thread, and only the newest search's result is shown. The options
 * menu is the menu resource the screen's manifest entry names in its meta-data OPTIONS_MENU.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Meta-data of a screen's manifest entry: its options menu resource. */
	public static final String OPTIONS_MENU = "com.velnevio.mydefaultpname.optionsMenu";

	/** The text of the last search. */
	protected CharSequence lastSearchText = null;
	/** Set by the filter toggle: only bookmarked rows. */
	protected boolean bookmarkedOnly = false;

	private ListView list;
	private EditText searchBox;
	private CompoundButton filterToggle;
	private int searchCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first: the list, search box and toggle must be in the layout before they are looked
		// up, and this also sets up the header.
		setContentLayout(getLayoutResId());
		list = findViewById(android.R.id.list);
		// The layout must hold @android:id/list, or this line throws.
		list.setOnItemClickListener(this);
		setIndexed(isIndexedList());

		searchBox = findViewById(R.id.search_box);
		if (searchBox != null) {
			searchBox.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every change starts a new search. Only the last one's rows are shown.
					runSearch(s.toString());
				}
			});
		}
		setSearchVisible(allowsSearch());

		filterToggle = findViewById(R.id.filter_toggle);
		if (filterToggle != null) {
			filterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					// Runs the last search again with the new filter; search() reads
					// bookmarkedOnly.
					bookmarkedOnly = checked;
					runSearch(lastSearchText);
				}
			});
		}
		if (hasFilterToggle()) {
			showFilterToggle();
		} else {
			hideFilterToggle();
		}

		// getActionBar is null when the theme has no action bar.
		if (hasHomeButton() && getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rows are reloaded each time the screen comes back.
		runSearch(lastSearchText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Without GET_META_DATA the activity info has no metaData.
			Bundle metaData = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			// getInt gives 0 for a missing key, and 0 means no menu.
			if (metaData != null && metaData.getInt(OPTIONS_MENU) != 0) {
				getMenuInflater().inflate(metaData.getInt(OPTIONS_MENU), menu);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Not declared: no options menu.
		}
		return super.onCreateOptionsMenu(menu);
	}

	/** The screen's layout; it must hold a ListView with the id @android:id/list. */
	protected int getLayoutResId() {
		return R.layout.list_screen;
	}

	/** Loads the rows for the search text (null: no text); runs off the main thread. */
	public abstract List search(CharSequence filterText);

	/** Shows the rows search() loaded; runs on the main thread. */
	public abstract void onDataLoaded(List searchResult);

	/** Whether the search box shows. */
	public abstract boolean allowsSearch();

	/** Whether the bookmark filter toggle shows. */
	public abstract boolean hasFilterToggle();

	/** Whether the list starts with fast scrolling by index. */
	protected boolean isIndexedList() {
		return false;
	}

	/** Whether the action bar has an up button that closes the screen. */
	protected boolean hasHomeButton() {
		return false;
	}

	/** Searches again for the text, off the main thread, and shows the result. */
	public final void runSearch(final CharSequence text) {
		lastSearchText = text;
		// Numbers this search. A result is shown only while its number is still the newest.
		// Example: typing "ab" starts searches 1 and 2; if 1 ends after 2, its rows are dropped.
		final int count = ++searchCount;
		// Each search gets its own thread, and older ones are not stopped, so search() may run on
		// several threads at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List result = search(text);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A closing screen gets no rows.
						if (count == searchCount && !isFinishing()) {
							onDataLoaded(result);
						}
					}
				});
			}
		}).start();
	}

	protected final void applyAdapter(ListAdapter adapter) {
		list.setAdapter(adapter);
	}

	protected final ListView listView() {
		return list;
	}

	protected final void setIndexed(boolean indexed) {
		list.setFastScrollEnabled(indexed);
	}

	protected final void setSearchVisible(boolean visible) {
		if (searchBox != null) {
			searchBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected final void showFilterToggle() {
		if (filterToggle != null) {
			filterToggle.setVisibility(View.VISIBLE);
		}
	}

	protected final void hideFilterToggle() {
		if (filterToggle != null) {
			filterToggle.setVisibility(View.GONE);
		}
	}
}
