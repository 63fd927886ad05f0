/*
 * Finds widgets on the event's Brickwall grid that link to a Grab Bag and downloads the grid each
 * one points to. hasGrabBagWidget only reports whether such a widget has a usable JSON URL.
 * allWidgetsValid runs checkWidget over the Brickwall widgets and then over the account's role
 * tiles. checkWidget picks one JSON URL by account key and availability, fetches that grid over
 * Retrofit, stores it as a GrabBag grid keyed by the widget id, and posts a GrabBagEvent, which
 * GrabBagActivity handles.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagEvent;
import com.velnevio.mydefaultpname.home.HomeScreenDataStore;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenSettingsStore;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.rest.RetrofitClientFactory;
import com.velnevio.mydefaultpname.tiles.HomeScreenSyncer;
import com.velnevio.mydefaultpname.tiles.TileCallbackFactory;
import com.velnevio.mydefaultpname.tiles.TileRowRepository;
import com.velnevio.mydefaultpname.tiles.TileStore;
import com.velnevio.mydefaultpname.utils.StringUtils;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;

/**
 * Task to check any widget which links to a Grab Bag (Brickwall)
 */
public final class GrabBagWidgetChecker extends NetworkTask {

    /**
     * Creates a new GrabBagWidgetChecker task.
     * @param context HomeScreenContext
     */
    public GrabBagWidgetChecker(HomeScreenContext context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean hasGrabBagWidget() {
        // A home screen version of 1 or lower always reports false without querying the database.
        if (homeScreenContext.getConfig().getHomeScreenVersion() <= 1) {
            return false;
        }

        String eventId = homeScreenContext.getEventId();

        HomeScreenGridRepository repo = new HomeScreenGridRepository(
                EventScribeApplication.getAppContext());
        RequestParams p = new RequestParams();
        p.addEquals("appEventID", eventId);
        p.addEquals("gridType", "Brickwall");
        HomeScreenGrid grid = repo.findFirst(p);
        if (grid != null) {
            for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                // A widget counts when its type is "grabBag" or its action is ACTION_GRAB_BAG.
                if (widget.getType().equals("grabBag") || widget.getAction() == TileCallbackFactory.ACTION_GRAB_BAG) {
                    if (StringUtils.isNotEmpty(widget.getGrabBagJsonProd())) {
                        return true;
                    }
                    if (StringUtils.isNotEmpty(widget.getGrabBagJsonAlt())) {
                        return true;
                    }
                    // The two account-specific URLs count only when the account key equals the
                    // matching literal, while Prod and Alt count for any account. checkWidget
                    // tries these two first.
                    if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1())
                            && "PPPP1111".equals(homeScreenContext.getAccount().getAccountKey())) {
                        return true;
                    }
                    if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2())
                            && "VVVV1111".equals(homeScreenContext.getAccount().getAccountKey())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean allWidgetsValid() {
        // Starts true and is ANDed with each result, so a single failed widget makes the whole
        // check false.
        boolean returnValue = true;

        String eventId = homeScreenContext.getEventId();

        HomeScreenDataStore dataStore = new HomeScreenDataStore(
                EventScribeApplication.getAppContext());

        HomeScreenGridRepository gridRepo = new HomeScreenGridRepository(
                EventScribeApplication.getAppContext());
        RequestParams p = new RequestParams();
        p.addEquals("appEventID", eventId);
        p.addEquals("gridType", "Brickwall");
        HomeScreenGrid grid = gridRepo.findFirst(p);

        HomeScreenSettingsStore hsSettings = new HomeScreenSettingsStore(EventScribeApplication.getAppContext());

        TileRowRepository tileRowRepo = new TileRowRepository(EventScribeApplication.getAppContext());
        TileStore tileRepo = new TileStore(EventScribeApplication.getAppContext());

        if (grid != null) {
            // Only the first widget checked across both loops gets true. A role tile gets it only
            // if the grid had no widgets.
            boolean first = true;
            for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                // &= still evaluates checkWidget after an earlier failure, so every remaining
                // widget is still fetched.
                returnValue &= checkWidget(widget, first);
                first = false;
            }
            // Role tiles are checked only when a Brickwall grid exists for the event.
            for (HomeScreenWidget widget : homeScreenContext.getAccount().getRoleTiles()) {
                returnValue &= checkWidget(widget, first);
                first = false;
            }
        }

        tileRepo.close();
        tileRowRepo.close();

        dataStore.close();
        gridRepo.close();
        hsSettings.close();

        return returnValue;
    }

    /**
     * Checks and fetches widgets if they link to a Grab Bag.
     * @param widget The widget to check.
     * @param isBackground Passed on to the grid sync; true only for the first widget checked.
     * @return If the task was successful or not.
     */
    private boolean checkWidget(HomeScreenWidget widget, boolean isBackground) {
        try {
            if (widget.getType().equals("grabBag") || widget.getAction() == TileCallbackFactory.ACTION_GRAB_BAG) {
                // Set correct JSON URL for current environment
                final String jsonUrl;
                // The order of preference is Dev1 for its account key, then Dev2 for its key, then
                // Alt, then Prod. For example, a widget with both Alt and Prod set, seen by any
                // other account, uses Alt. With none of them set, jsonUrl is null and nothing is
                // fetched.
                if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1())
                        && "PPPP1111".equals(homeScreenContext.getAccount().getAccountKey())) {
                    jsonUrl = widget.getGrabBagJsonDev1();
                } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2())
                        && "VVVV1111".equals(homeScreenContext.getAccount().getAccountKey())) {
                    jsonUrl = widget.getGrabBagJsonDev2();
                } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonAlt())) {
                    jsonUrl = widget.getGrabBagJsonAlt();
                } else if (StringUtils.isNotEmpty(widget.getGrabBagJsonProd())) {
                    jsonUrl = widget.getGrabBagJsonProd();
                } else {
                    jsonUrl = null;
                }

                if (jsonUrl != null) {

                    String eventId = homeScreenContext.getEventId();
                    String clientId = homeScreenContext.getClientId();

                    // The split needs a '/' in jsonUrl. For example, "a/b/grid.json" gives the
                    // base "a/b" and the request path "grid.json".
                    int lastSlash = jsonUrl.lastIndexOf('/');
                    String baseUrl = jsonUrl.substring(0, lastSlash);
                    String queryUrl = jsonUrl.substring(lastSlash + 1);
                    HomeScreenDownloaderRester hsdr = RetrofitClientFactory.createClient(baseUrl)
                            .create(HomeScreenDownloaderRester.class);

                    // Returns the grid directly, so the call blocks this thread. Network and HTTP
                    // failures surface as RetrofitError, which is caught below.
                    HomeScreenGrid grid = hsdr.getHomeScreenGrid(queryUrl);
                    if (grid != null) {
                        grid.setGridType("GrabBag");
                        // The widget id as a string becomes the key that GrabBagActivity later
                        // queries with grabBagWidgetId.
                        grid.setGrabBagWidgetId("" + widget.getId());
                        HomeScreenSyncer hsSyncer = new HomeScreenSyncer(grid, eventId, clientId);
                        hsSyncer.syncGrid(isBackground);
                    }
                }
                // Post an event for this Grab Bag widget
                EventBus.getDefault().post(new GrabBagEvent("" + widget.getId()));
                return true;
            } else {
                // Any other widget type, success
                return true;
            }
        } catch (RetrofitError ignored) {
            // Only Retrofit failures are turned into false; any other exception propagates to the
            // caller.
            return false;
        }
    }
}
