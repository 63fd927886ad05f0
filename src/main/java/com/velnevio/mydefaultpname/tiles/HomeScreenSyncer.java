/*
 * Stores a home-screen grid received for one event and client, together with everything hanging
 * off it, through one repository per entity type. When asked, syncGrid first removes every stored
 * grid for the same event and grid type, deleting children before their parents. It then saves the
 * new grid, stamps each descendant with the event and client ids, links it to its parent and
 * creates it. Parents are created before the children that point at them, and some parents are
 * updated after a child is created so they hold the link. All repositories are closed at the end,
 * including when the grid is null.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.adview.AdViewRepository;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenDataStore;
import com.velnevio.mydefaultpname.home.HomeScreenSettingsStore;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSetRepository;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgressRepository;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenRepository;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidgetRepository;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerRepository;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannersRepository;

import java.util.List;
import java.util.Map;

/**
 * Used to sync a grid associated with the given clientId and eventId
 */
public final class HomeScreenSyncer {

    /**
     * The incoming grid to store; it is mutated in place with ids and links as it is saved.
     */
    private HomeScreenGrid grid;
    
    /**
     * Ids copied onto the grid and onto every created child so they can be queried by event and
     * client.
     */
    private final String eventId;
    private final String clientId;
    
    /**
     * @param grid grid that is associated with the given eventId and clientId
     * @param eventId eventId of the grid coming in
     * @param clientId clientId of the grid coming in
     */
    public HomeScreenSyncer(final HomeScreenGrid grid, final String eventId, 
            final String clientId) {
        this.grid = grid;
        this.eventId = eventId;
        this.clientId = clientId;
    }
    
    /**
     * Syncs the grid, updates all associated items in the grid 
     */
    public final void syncGrid(final boolean isDeleteAll) {

        // One repository per entity type, all built on the application context and all closed at
        // the end of the method.
        HomeScreenGridRepository gridDA = new HomeScreenGridRepository(EventScribeApplication.getAppContext());
        HomeScreenDataStore iconDA = new HomeScreenDataStore(EventScribeApplication.getAppContext());
        TileRowRepository rowDA = new TileRowRepository(EventScribeApplication.getAppContext());
        TileStore tileDA = new TileStore(EventScribeApplication.getAppContext());
        AdViewRepository adDA = new AdViewRepository(EventScribeApplication.getAppContext());
        StickyBannerRepository bannerDA = new StickyBannerRepository(EventScribeApplication.getAppContext());
        StickyBannersRepository bannersSetDA = new StickyBannersRepository(EventScribeApplication.getAppContext());
        HomeScreenSettingsStore settingsDA = new HomeScreenSettingsStore(EventScribeApplication.getAppContext());
        SponsorScreenRepository spScreenDA = new SponsorScreenRepository(EventScribeApplication.getAppContext());
        SponsorScreenImageSetRepository spImageSetDA = new SponsorScreenImageSetRepository(EventScribeApplication.getAppContext());
        SponsorScreenWidgetRepository spWidgetDA = new SponsorScreenWidgetRepository(EventScribeApplication.getAppContext());
        SponsorScreenProgressRepository spProgressDA = new SponsorScreenProgressRepository(EventScribeApplication.getAppContext());
        
        // A null grid skips both deleting and saving, so no stored data changes.
        if (grid != null) {
            
            // Delete all the associated items
            if (isDeleteAll) {
                
                // Use a RequestParams to get all the grids associated with this eventID
                RequestParams queryMap = new RequestParams();
                // Matches on event id and grid type only, so stored grids of other types for the
                // same event stay.
                queryMap.addEquals("appEventID", eventId);
                queryMap.addEquals("gridType", grid.getGridType());
                List<HomeScreenGrid> result = gridDA.find(queryMap);

                // For each stored grid, its widgets' icons, tile rows with their subwidgets, ads
                // and sponsor screens are removed before the widget itself.
                for (HomeScreenGrid deleteGrid : result) {

                    for (HomeScreenWidget element : deleteGrid.getWidgetsCollection()) {
                        for (HomeScreenIcon child : element.getIconCollection()) {
                            iconDA.delete(child);
                        }
                        // Subwidgets go before the row that holds them, and the row before its
                        // widget.
                        for (TileRow row : element.getTileRowCollection()) {
                            for (Subwidget tile : row.getSubwidgetCollection()) {
                                tileDA.delete(tile);
                            }
                            rowDA.delete(row);
                        }
                        
                        for (AdView ad : element.getAdViewCollection()) {
                            adDA.delete(ad);
                        }
                        
                        if (element.getScreen() != null) {
                            SponsorScreen spScreen = element.getScreen();
                            // The sponsor screen is refreshed through its repository before its
                            // widgets collection is walked; each widget's image sets and progress
                            // are deleted, then the widget, then the screen.
                            spScreenDA.refresh(spScreen);
                            for (SponsorScreenWidget wid : spScreen.getWidgetsCollection()) {
                                for (SponsorScreenImageSet img : wid.getImageSet()) {
                                    spImageSetDA.delete(img);
                                }
                                if (wid.getProgress() != null) {
                                    spProgressDA.delete(wid.getProgress());
                                }
                                spWidgetDA.delete(wid);
                            }
                            spScreenDA.delete(spScreen);
                        }
                        
                        // The widget row is removed only after everything that points to it is
                        // gone.
                        settingsDA.delete(element);
                        
                    }

                    // The stored grid's sticky banners go with it.
                    StickyBanners stickyBanners = deleteGrid.getStickyBanners();
                    // The banner set and its banners are removed before the grid that references
                    // them; a set without a banner collection is deleted on its own.
                    if (stickyBanners != null) {
                        
                        if (stickyBanners.getBannerCollection() != null) {
                            for (StickyBanner element : stickyBanners.getBannerCollection()) {
                                bannerDA.delete(element);
                            }
                        }
                        
                        bannersSetDA.delete(stickyBanners);
                    }
                    
                    // The stored grid itself is deleted last.
                    gridDA.delete(deleteGrid);
                }
            }

            // Runs whether or not old data was deleted; with isDeleteAll false the new rows are
            // added next to any stored ones.
            grid.setAppClientID(clientId);
            grid.setAppEventID(eventId);

            // Saved first so later children can be linked to it.
            gridDA.save(grid);

            if (grid.getStickyBanners() != null) {
                
                StickyBanners stickyBanners = grid.getStickyBanners();
                stickyBanners.setAppEventID(grid.getAppEventID());
                // The banner set is created, then each banner is linked to it and created, then
                // the grid is updated so its stored row carries the banner set.
                bannersSetDA.create(stickyBanners);
                
                if (stickyBanners.getBanners() != null) {
                    for (int j = 0; j < stickyBanners.getBanners().size(); j++) {
                        
                        StickyBanner banner = stickyBanners.getBanners().get(j);
                        banner.setAppEventID(grid.getAppEventID());
                        banner.setStickyBanners(stickyBanners);
                        bannerDA.create(banner);
                    }
                }
                grid.setStickyBanners(stickyBanners);
                gridDA.update(grid);
            }

            // Each widget is stamped and created before its icons, rows, ads and sponsor screen,
            // which all link back to it.
            for (HomeScreenWidget newWidget : grid.getWidgets()) {

                // Null entries in the widget list are skipped; null rows are skipped the same way
                // below.
                if (newWidget != null) {
                    newWidget.setAppEventID(eventId);
                    newWidget.setAppClientID(clientId);
                    newWidget.setHomeScreenGrid(grid);

                    settingsDA.create(newWidget);

                    // Icons, rows and ads are each optional; a null list simply creates nothing.
                    if (newWidget.getIcons() != null) {
                        for (int j = 0; j < newWidget.getIcons().size(); j++) {
                            HomeScreenIcon icon = newWidget.getIcons().get(j);
                            icon.setAppEventID(eventId);
                            icon.setAppClientID(clientId);
                            icon.setHomeScreenWidget(newWidget);
                            iconDA.create(icon);
                        }
                    }

                    if (newWidget.getRows() != null) {
                        for (TileRow row : newWidget.getRows()) {
                            if (row != null) {
                                row.setAppClientID(clientId);
                                row.setAppEventID(eventId);
                                row.setWidget(newWidget);
                                rowDA.create(row);

                                // Each subwidget in a row is stamped with the ids, linked to its
                                // row and created after the row.
                                if (row.getSubwidgets() != null) {
                                    for (Subwidget tile : row.getSubwidgets()) {
                                        tile.setAppClientID(clientId);
                                        tile.setAppEventID(eventId);
                                        tile.setTileRow(row);
                                        tileDA.create(tile);
                                    }
                                }
                            }
                        }
                    }
                    
                    if (newWidget.getAds() != null) {
                        for (AdView ad : newWidget.getAds()) {
                            ad.setAppClientID(clientId);
                            ad.setAppEventID(eventId);
                            ad.setHomeScreenWidget(newWidget);
                            adDA.create(ad);
                        }
                    }
                    
                    // The screen is created after the widget already exists, so the widget is
                    // updated afterward to store its link to the screen.
                    if (newWidget.getScreen() != null) {
                        SponsorScreen spScreen = newWidget.getScreen();
                        spScreen.setAppEventID(eventId);
                        spScreen.setHomeScreenWidget(newWidget);
                        spScreenDA.create(spScreen);
                        newWidget.setScreen(spScreen);
                        settingsDA.update(newWidget);
                        if (spScreen.getWidgets() != null) {
                            for (int j = 0; j < spScreen.getWidgets().size(); j++) {
                                SponsorScreenWidget wid = spScreen.getWidgets().get(j);
                                wid.setAppEventID(eventId);
                                wid.setSponsorScreen(spScreen);
                                // A sponsor widget with a colors hash gets its background RGBA
                                // string derived from it before it is stored.
                                if (wid.getColorsHash() != null) {
                                    wid.setBgRGBA(wid.getColorsHash().toRGBA());
                                }
                                spWidgetDA.create(wid);
                                
                                // Progress is created after its widget, then the widget is updated
                                // to hold the link, the same pattern as the screen above.
                                if (wid.getProgress() != null) {
                                    SponsorScreenProgress spProgress = wid.getProgress();
                                    spProgress.setAppEventID(eventId);
                                    spProgressDA.create(spProgress);
                                    wid.setProgress(spProgress);
                                    spWidgetDA.update(wid);
                                }

                                if (wid.getImages() != null) {
                                    // Image sets arrive as a map; each map key is stored on its
                                    // set as the image dictionary name, so the key is kept once
                                    // saved.
                                    for (Map.Entry<String, SponsorScreenImageSet> entry : wid.getImages().entrySet()) {
                                        String key = entry.getKey();
                                        SponsorScreenImageSet value = entry.getValue();
                                        value.setAppEventID(eventId);
                                        value.setImageDictionaryName(key);
                                        value.setSponsorScreenWidget(wid);

                                        spImageSetDA.create(value);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        // Every repository opened at the top is closed here, on both the null-grid path and the
        // sync path.
        settingsDA.close();
        iconDA.close();
        gridDA.close();
        rowDA.close();
        tileDA.close();
        adDA.close();
        bannerDA.close();
        bannersSetDA.close();
        spScreenDA.close();
        spProgressDA.close();
        spImageSetDA.close();
        spWidgetDA.close();

    }
}
