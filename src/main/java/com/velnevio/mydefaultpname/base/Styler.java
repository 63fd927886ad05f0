package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

/**
 * The look a screen gives its icons and lists.
 */
public final class Styler {

	private final Context context;

	Styler(Context context) {
		this.context = context;
	}

	/** Paints the icon in the colour (an ARGB int, e.g. ViewUtils.BOOKMARK_ON). */
	public void tintIcon(ImageView icon, int color) {
		// SRC_ATOP paints the colour only over the icon's opaque pixels, so its shape and alpha
		// stay.
		icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/** A divider line between the rows of a vertical list. */
	public RecyclerView.ItemDecoration getDivider() {
		// A new decoration on each call. Adding it twice to one list draws each divider twice.
		return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
	}
}
