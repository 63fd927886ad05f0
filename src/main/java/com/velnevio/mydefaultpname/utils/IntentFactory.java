/*
 * Tells whether the given context's current configuration is landscape; any other orientation,
 * undefined included, gives false.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class IntentFactory {

	private IntentFactory() {
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
