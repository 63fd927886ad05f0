/*
 * Reads the app context's display metrics on every call and returns the larger or the smaller
 * side, so a 1080 by 1920 screen gives 1920 and 1080 in either orientation.
 */
package com.velnevio.mydefaultpname.utils;

import android.util.DisplayMetrics;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * The screen's sides in pixels, whatever the orientation.
 */
public final class DialogUtils {

	private DialogUtils() {
	}

	public static int getLongSide() {
		DisplayMetrics metrics = metrics();
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public static int getShortSide() {
		DisplayMetrics metrics = metrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	private static DisplayMetrics metrics() {
		return EventScribeApplication.getAppContext().getResources().getDisplayMetrics();
	}
}
