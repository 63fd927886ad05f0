/*
 * Queues downloads for the images and web links referenced by the stored Grab Bag grids of the
 * current event. preloadImages reads all GrabBag grids from HomeScreenGridRepository and walks
 * each widget. For each image it appends a file name to the grid's image base URL and passes the
 * result to preloadImage. Valid web links go to preloadWebLink. Both queueing methods come from
 * NetworkTaskRunner.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.network.NetworkTaskContext;
import com.velnevio.mydefaultpname.network.NetworkTaskRunner;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.UrlUtils;

/**
 * Queues the images and web links used by Grab Bag widgets.
 */
public final class GrabBagImagePreloader extends NetworkTaskRunner {

    /**
     * Constructs the GrabBagImagePreloader with the given NetworkTaskContext.
     * @param context The NetworkTaskContext.
     * @param homeScreenContext HomeScreenContext
     */
    public GrabBagImagePreloader(NetworkTaskContext context, HomeScreenContext homeScreenContext) {
        super(context, homeScreenContext);
    }

    @Override
    public final void preloadImages() {
        // Find all grids and download their images
        HomeScreenGridRepository gridRepo = new HomeScreenGridRepository(
                EventScribeApplication.getAppContext());
        RequestParams p = new RequestParams();
        p.addEquals("appEventID", homeScreenContext.getEventId());
        p.addEquals("gridType", "GrabBag");
        // Grids with gridType "GrabBag" are the ones GrabBagWidgetChecker saves after downloading,
        // so nothing is queued until that check has synced them.
        for (HomeScreenGrid gd : gridRepo.find(p)) {
            for (HomeScreenWidget hsw : gd.getWidgetsCollection()) {
                // iconView  iconName
                if ("iconView".equals(hsw.getType()) && StringUtils.isNotEmpty(hsw.getIconName())) {
                    // Names are appended with no separator, so the base URL must end with its own
                    // '/'. For example, base "img/" and name "a.png" give "img/a.png".
                    preloadImage(gd.getImageBaseUrl() + hsw.getIconName());
                }

                // imageView  imageName
                if ("imageView".equals(hsw.getType()) && StringUtils.isNotEmpty(hsw.getImageName())) {
                    preloadImage(gd.getImageBaseUrl() + hsw.getImageName());
                }

                // bgImage
                if (StringUtils.isNotEmpty(hsw.getBgImage())) {
                    preloadImage(gd.getImageBaseUrl() + hsw.getBgImage());
                }

                // iconCollection.iconName
                for (HomeScreenIcon i : hsw.getIconCollection()) {
                    if (StringUtils.isNotEmpty(i.getIconName())) {
                        preloadImage(gd.getImageBaseUrl() + i.getIconName());
                    }
                }

                // Hero Image Widgets
                if (StringUtils.isNotEmpty(hsw.getHeroImage1())) {
                    preloadImage(gd.getImageBaseUrl() + hsw.getHeroImage1());
                }
                if (StringUtils.isNotEmpty(hsw.getHeroImage2())) {
                    preloadImage(gd.getImageBaseUrl() + hsw.getHeroImage2());
                }
                if (StringUtils.isNotEmpty(hsw.getHeroImage3())) {
                    preloadImage(gd.getImageBaseUrl() + hsw.getHeroImage3());
                }

                // Hero View  landImage  portImage
                if ("heroImage".equals(hsw.getType())) {
                    if (StringUtils.isNotEmpty(hsw.getLandImage())) {
                        preloadImage(gd.getImageBaseUrl() + hsw.getLandImage());
                    }
                    if (StringUtils.isNotEmpty(hsw.getPortImage())) {
                        preloadImage(gd.getImageBaseUrl() + hsw.getPortImage());
                    }
                }

                // adView  imageName
                if ("adView".equals(hsw.getType())) {
                    // Ad images are read only from widgets typed "adView"; each ad with a
                    // non-empty image name is queued.
                    for (AdView i : hsw.getAdViewCollection()) {
                        if (StringUtils.isNotEmpty(i.getImageName())) {
                            preloadImage(gd.getImageBaseUrl() + i.getImageName());
                        }
                    }
                }

                // webLink
                if (StringUtils.isNotEmpty(hsw.getWebLink()) && UrlUtils.isValidUrl(hsw.getWebLink())) {
                    preloadWebLink(hsw.getWebLink());
                }
            }
        }
        gridRepo.close();
    }
}
