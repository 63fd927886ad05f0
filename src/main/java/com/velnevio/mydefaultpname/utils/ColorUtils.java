package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.utils.color.ColorParser;

/**
 * Colours that may be missing.
 */
public final class ColorUtils {

	private ColorUtils() {
	}

	/** The colour, or the fallback when it is not set or not a colour. */
	public static int parseOrDefault(String color, int fallback) {
		if (StringUtils.isEmpty(color)) {
			return fallback;
		}
		// A malformed colour throws IllegalArgumentException in ColorParser, so it falls back
		// instead of failing.
		try {
			return ColorParser.parseColor(color);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}
}
