package com.velnevio.mydefaultpname.banners;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator2;

/**
 * A tap on a banner whose web link opens inside the app: tracked, then the link is opened.
 */
final class InternalLinkListener implements View.OnClickListener {

	private final HeaderBannerBinder binder;

	InternalLinkListener(HeaderBannerBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View view) {
		binder.impressionTracker.trackTapped(binder.banner);
		// Tracked first. The link opens in the app with the binder's event id.
		Navigator2.openInternalLink(view.getContext(), binder.eventId, binder.banner.getWebLink());
	}
}
