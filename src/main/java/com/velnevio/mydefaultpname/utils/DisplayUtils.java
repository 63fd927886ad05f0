/*
 * Converts device-independent pixels to pixels with the app's display density.
 */
package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Density conversions.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	/** Device-independent pixels to pixels, rounded. */
	public static int toPixels(float dp) {
		// With density 2.75, 10dp gives 27.5, which Math.round makes 28.
		return Math.round(dp * EventScribeApplication.getAppContext().getResources().getDisplayMetrics().density);
	}
}
