/*
 * Shows one Grab Bag as a wall of tiles. onCreate reads the widget id from the launching intent,
 * and loadGrabBag looks up the stored GrabBag grid for the current event and that id. If no grid
 * is found it navigates away; otherwise a TileWallManager paints the background and adds tiles,
 * filtered by the account's access level. Scroll position is saved and restored when the activity
 * is recreated, and GrabBagEvent posts are handled on the UI thread.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.tiles.TileAccessFilter;
import com.velnevio.mydefaultpname.tiles.TileCallbackFactory;
import com.velnevio.mydefaultpname.tiles.TileDataSource;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.tiles.TileWallManager;
import com.velnevio.wvc2017.R;

public class GrabBagActivity extends BaseActivity {

    @BindView(R.id.tiled_wall)
    TableLayout tiledWall;
    @BindView(R.id.full_view)
    View fullView;
    @BindView(R.id.tiled_wall_scroller)
    ScrollView scrollView;

    /**
     * Stays null when no grid matches, because it is only built in loadGrabBag's found branch.
     */
    private TileWallManager tileWall = null;

    /**
     * Taken from the "grabBagWidgetIdExtra" intent extra. It is matched against the id that
     * GrabBagWidgetChecker stores with setGrabBagWidgetId when it syncs a Grab Bag grid, and it
     * may be null if the extra is absent.
     */
    String grabBagWidgetId = null;

    private TileTracker tracker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched first because the wall, the tile callback factory and the banner all receive it.
        tracker = getTracker();

        this.setContentLayout(R.layout.grabbag);
        // The window itself draws no background; the wall's background is painted onto fullView in
        // loadGrabBag.
        this.getWindow().setBackgroundDrawable(null);

        grabBagWidgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");
        // Runs after the layout is set because it uses scrollView, fullView and tiledWall.
        loadGrabBag(grabBagWidgetId);
    }

    /**
     * Loads the Grab Bag.
     * @param widgetId Grab Bag ID to load.
     */
    private void loadGrabBag(String widgetId) {
        // Look up the stored grid for this widget
        HomeScreenGridRepository repo = new HomeScreenGridRepository(getApplicationContext());
        RequestParams p = new RequestParams();
        p.addEquals("appEventID", getConference().getEventId());
        p.addEquals("gridType", "GrabBag");
        p.addEquals("grabBagWidgetId", widgetId);
        // All three filters must match. findFirst yields null when no grid has been synced for
        // this event and widget id.
        HomeScreenGrid grid = repo.findFirst(p);
        repo.close();

        if(grid == null) {
            // Without a grid there is nothing to draw, so control leaves through Navigator2 with
            // the event id.
            Navigator2.navigate(getConference().getEventId(), 23);
        } else {
            // Loads Home Screen Grid
            tileWall = new TileWallManager(this, grid, scrollView, tracker);
            // Paints the background before addTiles so the wall is drawn over it.
            tileWall.paintBackground(fullView);
            TileCallbackFactory tcf = new TileCallbackFactory(this, new TileDataSource(getConference()),
                                                              EventScribeApplication.getAccount(),
                                                              tracker, getConfig());
            TileAccessFilter taf = new TileAccessFilter(
                    EventScribeApplication.getAccount().getAccountAccessLevel(), tcf);
            tileWall.addTiles(tiledWall, getConference(), taf);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("scrollState", scrollView.getScrollY());
        // The int array stored under the same key replaces the single int put just above, so the
        // bundle keeps [scrollX, scrollY], which is what onRestoreInstanceState reads back.
        outState.putIntArray("scrollState", new int[] {scrollView.getScrollX(), scrollView.getScrollY()});
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int[] pos = savedInstanceState.getIntArray("scrollState");
        if (pos != null) {
            // Posting to the view's queue makes the scroll run after the restore call returns
            // rather than inside it.
            scrollView.post(new ScrollRestorer(this, pos));
        }
    }

    @Override
    final protected void setupHeader() {
        actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
        setBanner(new BannerSourceFactory(getEventInfo(), getBannerSettings(), imageLoader, tracker)
                .createBanner("Home"));
    }

    public void onEvent(GrabBagEvent event) {
        // EventBus may call onEvent on the thread that posted the event, so the handler is moved
        // onto the UI thread before it touches views.
        runOnUiThread(new GrabBagEventHandler(this, event));
    }
}
