package com.velnevio.mydefaultpname.utils.color;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a tile's background while it is touched. The touch is not consumed, so the tap still
 * reaches the click listener.
 */
public final class ColorHighlightTouchListener implements View.OnTouchListener {

	private final int highlight;

	/** @param color the background colour, "#AARRGGBB" */
	public ColorHighlightTouchListener(String color) {
		// A malformed colour throws IllegalArgumentException from the constructor.
		int base = ColorParser.parseColor(color);
		// Each colour channel is cut to three quarters and alpha is kept. For example, #FF804020
		// becomes #FF603018.
		highlight = Color.argb(Color.alpha(base), Color.red(base) * 3 / 4, Color.green(base) * 3 / 4,
				Color.blue(base) * 3 / 4);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable background = v.getBackground();
		if (background != null) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				background.setColorFilter(highlight, PorterDuff.Mode.SRC_ATOP);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				background.clearColorFilter();
			}
		}
		// Returning false leaves the event to the view's own handling, so clicks still fire.
		return false;
	}
}
