package com.velnevio.mydefaultpname.actionbar.custom;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A screen's action bar: display options, title and the event's navigation colours. It is set up
 * before the screen's platform action bar exists and applied to it by {@link #attach}.
 */
public final class CustomActionBar {

	private final int displayOptions;
	private final Integer background;
	private final Integer foreground;
	/**
	 * Set before attach, the title is only kept, and attach shows it.
	 */
	private String title;
	private ActionBar bar;
	private TextView customTitle;

	public CustomActionBar(int displayOptions, String navBgColor, String navFgColor) {
		this.displayOptions = displayOptions;
		this.background = parse(navBgColor);
		this.foreground = parse(navFgColor);
	}

	public void setTitle(String title) {
		this.title = title;
		showTitle();
	}

	/** Applies the options, colours and title to the activity's action bar. */
	public void attach(Activity activity) {
		bar = activity.getActionBar();
		// With no platform action bar, nothing is applied, and later titles are only kept.
		if (bar == null) {
			return;
		}
		bar.setDisplayOptions(displayOptions);
		if (background != null) {
			bar.setBackgroundDrawable(new ColorDrawable(background));
		}
		// The custom title view exists only with DISPLAY_SHOW_CUSTOM. Titles then go to both it
		// and the bar's title.
		if ((displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
			customTitle = new TextView(bar.getThemedContext());
			bar.setCustomView(customTitle);
		}
		showTitle();
	}

	private void showTitle() {
		if (bar == null) {
			return;
		}
		CharSequence text = title;
		if (title != null && foreground != null) {
			SpannableString coloured = new SpannableString(title);
			// The colour spans the whole title.
			coloured.setSpan(new ForegroundColorSpan(foreground), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text = coloured;
		}
		bar.setTitle(text);
		if (customTitle != null) {
			customTitle.setText(text);
		}
	}

	/** The colour of "#RRGGBB" (the "#" may be left out), or null when not a colour. */
	private static Integer parse(String color) {
		if (StringUtils.isEmpty(color)) {
			return null;
		}
		try {
			// "1A2B3C" becomes "#1A2B3C". Text that is not a colour throws, and null leaves the
			// bar its theme colour.
			return Color.parseColor(color.startsWith("#") ? color : "#" + color);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
