package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the screen's list again whenever the search text changes. The text becomes the screen's
 * filterQuery, so it is saved with the screen's state.
 */
final class FilterTextWatcher implements TextWatcher {

	private final BaseRecyclerActivity<?> activity;

	FilterTextWatcher(BaseRecyclerActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stored before filtering, so applyFilter and a later state save see the same text.
		activity.filterQuery = s.toString();
		activity.applyFilter(activity.filterQuery);
	}
}
