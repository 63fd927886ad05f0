package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Shows a grid's sticky banner in the view the home screen keeps below its wall: the first stored
 * banner with an image (the grid's image base URL + its imageName). The banner is tracked as
 * viewed; a tap is tracked and opens the banner's web link, if it has one.
 */
public final class StickyBannerPresenter {

	private final Activity activity;
	private final ImageLoader imageLoader;
	private final String imageBaseUrl;
	private final TileTracker tracker;

	/** The account is not read: a banner shows the same to every account. */
	public StickyBannerPresenter(Activity activity, ImageLoader imageLoader, String imageBaseUrl, Account account,
			TileTracker tracker) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.imageBaseUrl = imageBaseUrl;
		this.tracker = tracker;
	}

	/**
	 * Shows the banner in the view, or hides the view when the set has none. The wall is left as
	 * it is: the layout places the banner below the wall's scroller, not over it.
	 */
	public void show(ImageView view, StickyBanners banners, TableLayout wall) {
		final StickyBanner banner = first(banners);
		// A missing collection and a set with no imaged banner both hide the view.
		if (banner == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		// A null base URL counts as empty, so the URL is then just the image name.
		imageLoader.displayImage(view, StringUtils.orDefault(imageBaseUrl, "") + banner.getImageName());
		// Counted on every show, not once per banner.
		tracker.trackViewed(banner);
		// Replaces any listener left on the view by an earlier show.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is counted even when the banner has no link to open.
				tracker.trackTapped(banner);
				if (StringUtils.isNotEmpty(banner.getWebLink())) {
					Navigator2.openUrl(activity, banner.getWebLink());
				}
			}
		});
	}

	/**
	 * banners itself must not be null; only its collection may be. Banners before the first one
	 * with an image are passed over.
	 */
	private static StickyBanner first(StickyBanners banners) {
		if (banners.getBannerCollection() != null) {
			for (StickyBanner banner : banners.getBannerCollection()) {
				if (StringUtils.isNotEmpty(banner.getImageName())) {
					return banner;
				}
			}
		}
		return null;
	}
}
