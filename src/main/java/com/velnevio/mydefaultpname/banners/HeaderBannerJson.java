package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * The event's banner JSON (AppInfo.bannerJson): the base URL of the banner images and the
 * banners of each type, e.g. {"imageBaseUrl": "...", "headerBanners": {"Home": {"banners": [...]}}}.
 */
public final class HeaderBannerJson {

	private String imageBaseUrl;
	private Map<String, HeaderBanners> headerBanners;

	/** The parsed JSON, or null when the text is not banner JSON. */
	public static HeaderBannerJson parse(String json) {
		try {
			// Gson also returns null for null or empty text, so callers get null in those cases
			// too.
			return new Gson().fromJson(json, HeaderBannerJson.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	/** The banners of the type, or null when the JSON has none for it. */
	public HeaderBanners getHeaderBanners(String type) {
		// With no "headerBanners" object at all, every type gives null.
		return headerBanners == null ? null : headerBanners.get(type);
	}
}
