package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

/**
 * Shows a banner in a screen's header image view.
 */
public interface BannerBinder {

	/**
	 * Puts the banner into the screen's header view. The view stays the screen's.
	 */
	void bind(ImageView view);
}
