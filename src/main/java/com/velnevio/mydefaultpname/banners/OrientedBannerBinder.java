/*
 * Shows a fixed banner, choosing the landscape or portrait image URI from the view's current
 * configuration and loading it with memory and disk caching. No click handling or tracking is
 * attached.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.res.Configuration;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;

/**
 * A static banner that shows the landscape or portrait version based on the device's orientation.
 */
public final class OrientedBannerBinder implements BannerBinder {

    private final Banner banner;
    private final ImageLoader imageLoader;
    private DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public OrientedBannerBinder(ImageLoader imageLoader, Banner banner) {
        this.imageLoader = imageLoader;
        this.banner = banner;
    }

    @Override
    public void bind(final ImageView view) {
        int orientation = view.getContext().getResources().getConfiguration().orientation;
        // Only ORIENTATION_LANDSCAPE selects the landscape image; portrait and an undefined
        // orientation both fall back to the portrait one.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageLoader.displayImage(view, banner.getLandscapeBannerUri(), displayOptions);
        } else {
            imageLoader.displayImage(view, banner.getPortraitBannerUri(), displayOptions);
        }
    }
}
