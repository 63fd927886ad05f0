package com.velnevio.mydefaultpname.banners;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator2;

/**
 * A tap on a banner whose web link is external: tracked, then the link opens in the browser.
 */
final class ExternalLinkListener implements View.OnClickListener {

	private final HeaderBannerBinder binder;

	ExternalLinkListener(HeaderBannerBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View view) {
		// Tracked first, then the web link opens in the browser for the binder's current banner.
		binder.impressionTracker.trackTapped(binder.banner);
		Navigator2.openUrl(view.getContext(), binder.banner.getWebLink());
	}
}
