package com.velnevio.mydefaultpname.banners;

import java.util.List;

/**
 * The weighted banners of one type.
 */
public final class HeaderBanners {

	private List<Banner> banners;

	public List<Banner> getBanners() {
		// Null when the type's object has no "banners" key.
		return banners;
	}
}
