package com.velnevio.mydefaultpname.banners;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator2;

/**
 * A tap on a banner with a content link: tracked, then the event's content it names is opened.
 */
final class ContentLinkListener implements View.OnClickListener {

	private final HeaderBannerBinder binder;

	ContentLinkListener(HeaderBannerBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View view) {
		// The tap is tracked before navigating. The binder's fields are read at tap time, so its
		// current banner is used.
		binder.impressionTracker.trackTapped(binder.banner);
		Navigator2.openContentLink(view.getContext(), binder.eventId, binder.banner.getContentLink());
	}
}
