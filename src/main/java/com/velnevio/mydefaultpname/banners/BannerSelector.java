package com.velnevio.mydefaultpname.banners;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;
import java.util.Random;

/**
 * Selects which banner to display.
 */
public final class BannerSelector {

    /**
     * This is static, so it is shared by all selectors. That way the same index is not picked
     * twice in a row across banner views.
     */
    private static int lastPickedIndex = 0;
    private final AppInfo appInfo;
    private BannerDao bannerDao;
    /**
     * Per instance, and each factory call creates a new selector, so database rotation starts at
     * index 0 every time.
     */
    private int rotationIndex = 0;

    public BannerSelector(AppInfo appInfo, BannerDao bannerDao) {
        this.appInfo = appInfo;
        this.bannerDao = bannerDao;
    }

    /**
     * Picks a banner for the given banner type.
     * @param bType The banner type
     * @return A banner object depending on the selection
     */
    public final Banner pickBanner(String bType) {
        Banner currentHeaderBanner = null;
        if (StringUtils.isNotEmpty(appInfo.getBannerJson())) {
            HeaderBannerJson headerBanners = HeaderBannerJson.parse(appInfo.getBannerJson());
            if (headerBanners != null) {
                HeaderBanners aBanner = headerBanners.getHeaderBanners(bType);
                // With banner JSON present but no usable list for this type, the code falls
                // through to the database lookup.
                if (aBanner != null && aBanner.getBanners() != null && aBanner
                        .getBanners().size() != 0) {
                    // Using an algorithm that picks the banner based on its weight's relation to the 
                    // sum of all weights. Note, this can produce poor results if floating point 
                    // issues accrue with the total weight.
                    if (aBanner.getBanners().size() != 1) {
                        //There is more than just a single banner
                        final List<Banner> banners = aBanner.getBanners();
                        float start = 0;
                        float len = 0;

                        //Create the range and find the width
                        for (int i = 0; i < banners.size(); i++) {
                            len += banners.get(i).getChanceMultiplier();
                        }
                        //Set the range
                        float end = start + len;
                        //Generate a random floating point number that is less than the sum of all widths
                        Random rand = new Random();
                        // For example, weights 1, 2 and 1 give a total of 4. A result of 2.5 falls
                        // in the second range, which spans 1 to 3.
                        float result = rand.nextFloat() * (end - start) + start;
                        //Test each individual weight to see if the random value in inside of its range
                        len = 0;
                        for (int i = 0; i < banners.size(); i++) {
                            len += banners.get(i).getChanceMultiplier();
                            if (result < len) {
                                // If the weighted pick equals the last pick, the loop goes on. A
                                // later range cannot contain the result, so this ends in the
                                // index-0 fallback below.
                                if (lastPickedIndex != i) {
                                    currentHeaderBanner = banners.get(i);
                                    prefixImageBaseUrl(headerBanners.getImageBaseUrl(),
                                            currentHeaderBanner);
                                    lastPickedIndex = i;
                                    break;
                                }
                            }
                        }
                        // Falls back to the first banner when nothing was picked, which includes a
                        // repeat of the last index or a total weight of 0.
                        if (currentHeaderBanner == null) {
                            currentHeaderBanner = banners.get(0);
                            prefixImageBaseUrl(headerBanners.getImageBaseUrl(),
                                    currentHeaderBanner);
                            lastPickedIndex = 0;
                        }
                    } else { //There is just one item
                        // A single banner is returned without updating lastPickedIndex.
                        currentHeaderBanner = aBanner.getBanners().get(0);
                        prefixImageBaseUrl(headerBanners.getImageBaseUrl(),
                                currentHeaderBanner);
                    }
                }
            } else {
                // JSON that does not parse gives a banner with empty image links, and the database
                // and app defaults are skipped.
                currentHeaderBanner = new Banner("", "");
            }
            if (currentHeaderBanner != null) {
                return currentHeaderBanner;
            }
        }

        currentHeaderBanner = null;
        RequestParams params = new RequestParams();
        params.addEquals("appEventID", appInfo.getEventID());
        params.addEquals("bType", bType);
        List<BannerData> list = bannerDao.find(params);
        if (list.size() > 0) {
            // The modulo keeps the index within the list, for example rotationIndex 5 with 3 rows
            // gives 2.
            int x = rotationIndex % list.size();
            rotationIndex++;
            currentHeaderBanner = new Banner(list.get(x).getLandURL(), list.get(x).getPortURL());
        }

        if (currentHeaderBanner == null) {
            // The last fallback uses the app-level landscape and portrait banners.
            currentHeaderBanner = new Banner(appInfo.getLandBanner(), appInfo.getPortBanner());
        }

        return currentHeaderBanner;
    }

    private static void prefixImageBaseUrl(String imageBaseUrl, Banner banner) {
        // Joins with "/" each time it is called, so calling it twice on the same Banner object
        // would prefix twice.
        banner.setLandscapeBannerUri(imageBaseUrl + "/" + banner.getLandscapeBannerUri());
        banner.setPortraitBannerUri(imageBaseUrl + "/" + banner.getPortraitBannerUri());
    }
}
