/*
 * Binds a selected header banner to an ImageView. It records an impression for banners with a
 * positive ID and loads the image for the current orientation with memory and disk caching. It
 * also sets the accessibility label and attaches a click listener that depends on which links the
 * banner carries.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A binder for the top page banner.
 */
public final class HeaderBannerBinder implements BannerBinder {


    TileTracker impressionTracker;

    String eventId;
    private ImageLoader imageLoader = null;
    final Banner banner;
    private DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public HeaderBannerBinder(Banner banner, ImageLoader imageLoader, TileTracker impressionTracker,
                              String eventId) {
        this.banner = banner;
        this.imageLoader = imageLoader;
        this.impressionTracker = impressionTracker;
        this.eventId = eventId;
    }

    @Override
    public void bind(final ImageView holder) {

        // An ID of zero or less skips impression tracking, but the image is still shown.
        if (banner.getId() > 0) {
            impressionTracker.trackViewed(banner);
        }

        Context context = holder.getContext();
        if (IntentFactory.isLandscape(context)) {
            loadImage(holder, banner.getLandscapeBannerUri());
        } else {
            loadImage(holder, banner.getPortraitBannerUri());
        }

        // Without a label, the view keeps whatever content description it already had.
        if (StringUtils.isNotEmpty(banner.getAccessibilityLabel())) {
            holder.setContentDescription(banner.getAccessibilityLabel());
        }

        if (StringUtils.isNotEmpty(banner.getWebLink())) {
            //this is external
            if (banner.isExternalLink()) {
                holder.setOnClickListener(new ExternalLinkListener(this));
            } else { //this is an internal link
                holder.setOnClickListener(new InternalLinkListener(this));
            }
        }
        // The content link is checked last, and setOnClickListener replaces any earlier listener,
        // so when a banner has both a web link and a content link the content link wins.
        if (StringUtils.isNotEmpty(banner.getContentLink())) {
            holder.setOnClickListener(new ContentLinkListener(this));
        }
    }

    private void loadImage(final ImageView holder, String imageLink) {
        imageLoader.displayImage(holder, imageLink, displayOptions);
    }
}
