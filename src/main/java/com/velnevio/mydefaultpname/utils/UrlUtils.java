package com.velnevio.mydefaultpname.utils;

import android.net.Uri;

public final class UrlUtils {

	private UrlUtils() {
	}

	/** True for an http or https URL with a host. */
	public static boolean isValidUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& StringUtils.isNotEmpty(uri.getHost());
	}
}
