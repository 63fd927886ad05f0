package com.velnevio.mydefaultpname.utils.views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

	/** Tints of the bookmark filter icon while the filter is on and off. */
	public static final int BOOKMARK_ON = 0xFFF5A623;
	public static final int BOOKMARK_OFF = 0xFF9E9E9E;

	private ViewUtils() {
	}

	public static void setHeight(View view, int height) {
		// getLayoutParams is null until the view has a parent or has been given params.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/** Hides the view, leaving it the given height. */
	public static void hideView(View view, int height) {
		setHeight(view, height);
		// INVISIBLE keeps the view's space, unlike GONE, so the height set above still takes room.
		view.setVisibility(View.INVISIBLE);
	}
}
