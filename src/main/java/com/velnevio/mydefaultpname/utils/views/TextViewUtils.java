package com.velnevio.mydefaultpname.utils.views;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;

public final class TextViewUtils {

	private TextViewUtils() {
	}

	/** Shows the text when the value it stands for is set; otherwise hides the view. */
	public static void setTextOrHide(TextView view, String value, CharSequence text) {
		// The test is on value, not text, so a label built around an empty value still hides. GONE
		// also frees the space.
		if (StringUtils.isEmpty(value)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}
}
