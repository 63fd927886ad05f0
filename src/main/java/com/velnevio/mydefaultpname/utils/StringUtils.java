package com.velnevio.mydefaultpname.utils;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	/** "1" and "true" (any case) are true; anything else, null included, is false. */
	public static boolean isTrue(String value) {
		// Calling equals on the literal keeps null false without a check. " 1" and "yes" are
		// false.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	public static String orDefault(String value, String fallback) {
		// An empty value takes the fallback, just as null does.
		return isNotEmpty(value) ? value : fallback;
	}
}
