package com.velnevio.mydefaultpname.filter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * A list screen's filter tabs: one radio tab per entry of the filter map (the tab's tag is the
 * entry's key, its text the value), the first one checked. show() puts them in the holder; from
 * home screen version 2 on, the tabs and the search layout take the navigation colours.
 */
public final class SearchFilters {

	private final SearchFiltersBuilder builder;

	private SearchFilters(SearchFiltersBuilder builder) {
		this.builder = builder;
	}

	/**
	 * Each call adds another tab group to the holder, so call it once. The holder must be a
	 * ViewGroup, and the filter map and listener set.
	 */
	public void show() {
		RadioGroup tabs = new RadioGroup(builder.activity);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		// Version 1 and below keep the default colours.
		boolean coloured = builder.homeScreenVersion > 1;
		// A missing or unparsable colour is null, and that colour is left as it is.
		Integer background = coloured ? parse(builder.navBgColor) : null;
		Integer foreground = coloured ? parse(builder.navFgColor) : null;
		// The tabs follow the map's iteration order; a map without a stable order gives tabs in no
		// set order.
		for (Map.Entry<String, String> filter : builder.filterMap.entrySet()) {
			RadioButton tab = new RadioButton(builder.activity);
			// RadioGroup.check works by id, so each tab needs its own.
			tab.setId(View.generateViewId());
			tab.setTag(filter.getKey());
			tab.setText(filter.getValue());
			if (foreground != null) {
				tab.setTextColor(foreground);
			}
			// Width 0 with weight 1 splits the row evenly: 3 tabs each take a third.
			tabs.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if (tabs.getChildCount() == 1) {
				tabs.check(tab.getId());
			}
		}
		if (background != null) {
			tabs.setBackgroundColor(background);
			// searchLayout must be set whenever the version is above 1 and navBgColor parses, or
			// this throws.
			builder.searchLayout.setBackgroundColor(background);
		}
		// Listening starts after the first tab is checked, so showing the tabs changes no mode.
		tabs.setOnCheckedChangeListener(builder.listener);
		((ViewGroup) builder.holder).addView(tabs);
		builder.holder.setVisibility(View.VISIBLE);
	}

	/** The colour of "#RRGGBB" / "#AARRGGBB", or null when it is not one. */
	private static Integer parse(String colour) {
		try {
			// parseColor throws IllegalArgumentException for text it does not read as a colour.
			return colour == null ? null : Color.parseColor(colour);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static final class SearchFiltersBuilder {
		private final Activity activity;
		private int homeScreenVersion;
		private String navFgColor;
		private String navBgColor;
		private RadioGroup.OnCheckedChangeListener listener;
		private View holder;
		private ViewGroup searchLayout;
		private Map<String, String> filterMap;

		public SearchFiltersBuilder(Activity activity) {
			this.activity = activity;
		}

		public SearchFiltersBuilder setHomeScreenVersion(int homeScreenVersion) {
			this.homeScreenVersion = homeScreenVersion;
			return this;
		}

		public SearchFiltersBuilder setNavFgColor(String navFgColor) {
			this.navFgColor = navFgColor;
			return this;
		}

		public SearchFiltersBuilder setNavBgColor(String navBgColor) {
			this.navBgColor = navBgColor;
			return this;
		}

		public SearchFiltersBuilder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
			this.listener = listener;
			return this;
		}

		/** The view group the tabs go into; it is shown with them. */
		public SearchFiltersBuilder setHolder(View holder) {
			this.holder = holder;
			return this;
		}

		public SearchFiltersBuilder setSearchLayout(ViewGroup searchLayout) {
			this.searchLayout = searchLayout;
			return this;
		}

		/** Mode tag -> tab text, in tab order. */
		public SearchFiltersBuilder setFilterMap(Map<String, String> filterMap) {
			this.filterMap = filterMap;
			return this;
		}

		public SearchFilters build() {
			return new SearchFilters(this);
		}
	}
}
