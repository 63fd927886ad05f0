/*
 * Chooses how a screen's banner is shown from its banner type string. Event shows the container's
 * fixed landscape and portrait images, None shows nothing, and any other type gets a banner picked
 * by BannerSelector and bound with impression tracking.
 */
package com.velnevio.mydefaultpname.banners;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.tiles.TileTracker;

public final class BannerSourceFactory {
    private TileTracker tracker;
    private BannerDao bannerDao;
    private AppInfo appInfo;
    private ContainerInfo containerInfo;
    private ImageLoader imageLoader;

    /**
     * Sets only the container and the image loader, leaving the app info, DAO and tracker null;
     * the other constructor does the reverse for the container.
     */
    public BannerSourceFactory(ContainerInfo containerInfo, ImageLoader imageLoader) {
        this.containerInfo = containerInfo;
        this.imageLoader = imageLoader;
    }

    public BannerSourceFactory(AppInfo appInfo, BannerDao dao, ImageLoader imageLoader, TileTracker
            tracker) {
        this.appInfo = appInfo;
        this.bannerDao = dao;
        this.imageLoader = imageLoader;
        this.tracker = tracker;
    }

    public final BannerBinder createBanner(String bType) {
        BannerBinder binder;
        BannerSelector selector = new BannerSelector(appInfo, bannerDao);
        // bType must not be null, since a switch on a null String throws NullPointerException.
        switch (bType) {
            case "Event":
                binder = containerInfo != null ? new OrientedBannerBinder(imageLoader, new Banner(
                        containerInfo.getLandBanner(), containerInfo.getPortBanner())) : new NoBannerBinder();

                break;
            case "None":
                binder = new NoBannerBinder();
                break;
            default:
                Banner banner = selector.pickBanner(bType);
                binder = new HeaderBannerBinder(banner, imageLoader, tracker, appInfo.getEventID());
                break;
        }
        return binder;
    }
}
