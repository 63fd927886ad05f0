package com.velnevio.mydefaultpname.banners;

import lombok.Getter;
import lombok.Setter;

/**
 * A header banner: its images for each orientation, where a tap leads, and its weight among the
 * banners of its type. Parsed from the event's banner JSON, or made from a stored or default pair
 * of images.
 */
@Getter
@Setter
public class Banner {

	private int id;
	private String landscapeBannerUri;
	private String portraitBannerUri;
	private String accessibilityLabel;
	private String webLink;
	/** true: the web link opens in the browser; false: inside the app. */
	private boolean externalLink;
	private String contentLink;
	/**
	 * The banner's weight among its type. Gson leaves it 0 when the JSON omits it.
	 */
	private float chanceMultiplier;

	/**
	 * Made from a stored or default pair: no id, no links and weight 0.
	 */
	public Banner(String landscapeBannerUri, String portraitBannerUri) {
		this.landscapeBannerUri = landscapeBannerUri;
		this.portraitBannerUri = portraitBannerUri;
	}

	/** For Gson. */
	Banner() {
	}
}
