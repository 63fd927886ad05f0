package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * The application's settings, such as the current event id under "loadedEventID".
 */
public final class PreferenceUtils {

	/**
	 * Renaming this file starts from empty settings, since every stored value stays under the old
	 * name.
	 */
	private static final String PREFERENCES = "eventscribe";

	private PreferenceUtils() {
	}

	private static SharedPreferences preferences() {
		return EventScribeApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** The stored value, or null. */
	public static String getString(String key) {
		return preferences().getString(key, null);
	}

	/** The stored value, or "-1" for a key never stored. */
	public static String get(String key) {
		// A key that was never stored reads as "-1", so callers test for "-1", not null.
		return preferences().getString(key, "-1");
	}

	public static void put(String key, String value) {
		// apply writes to disk in the background, but the value can be read back at once.
		preferences().edit().putString(key, value).apply();
	}
}
