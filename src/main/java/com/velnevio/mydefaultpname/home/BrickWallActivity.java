/*
 * Shows the home screen as a wall of tiles for the current event. onCreate sets the content layout
 * and may start a one-time intro audio. Each onResume reloads the "Brickwall" grid from the local
 * repository, builds or hides the secondary menu, clears the wall, and repaints tiles and sticky
 * banners from that grid. With no stored grid the activity navigates away instead. The scroll
 * position survives recreation through the saved bundle, and a HomeRefreshEvent triggers a reload.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.menu.share.ShareMenu;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.TileAccessFilter;
import com.velnevio.mydefaultpname.tiles.TileCallbackFactory;
import com.velnevio.mydefaultpname.tiles.TileDataSource;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.tiles.TileWallManager;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerPresenter;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.ViewUtils;
import com.velnevio.wvc2017.R;
import com.crashlytics.android.Crashlytics;

public class BrickWallActivity extends BaseActivity {
  
  /**
   * The bound views are package-private because BrickWallActivity_ViewBinding assigns them
   * directly, field by field.
   */
  @BindView(R.id.brickwall) TableLayout brickwall;
  @BindView(R.id.full_view) View fullView;
  @BindView(R.id.brickwall_scroller) ScrollView scrollView;
  @BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
  @BindView(R.id.sticky_banner_iv) ImageView stickyBanner;
  @BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout = null;
  @BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout = null;
  
  /**
   * Replaced with a new manager each time showGrid runs with a non-null grid.
   */
  private TileWallManager tileBuilder = null;
  private TileTracker tracker = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept in a field so the tile manager, tile callbacks, banners and header all share one
    // tracker.
    tracker = getTracker();

    Crashlytics.setUserIdentifier(EventScribeApplication.getAccount().getAccountID());
    
    // audio intro, played once per event
    if (StringUtils.isNotEmpty(getConfig().getAudioIntro())) {
      // The preference key joins the client ID and the event ID, so each event gets its own played
      // flag.
      String audioPlayed = PreferenceUtils.get(
          getConference().getClientId()+"audioPlayed"+getConference().getEventId());
  
      // Audio starts only when the stored value is "-1"; writing "audioPlayed" afterwards makes
      // later launches for this event skip it.
      if ("-1".equals(audioPlayed)) {
        Intent serviceIntent =
            new Intent(getApplicationContext(), IntroAudioService.class);
        serviceIntent.putExtra(IntroAudioService.START_AUDIO, IntroAudioService.START_AUDIO);
        startService(serviceIntent);
        PreferenceUtils.put(
            getConference().getClientId()+"audioPlayed"+getConference().getEventId(), "audioPlayed");
      } 
    }

    setContentLayout(R.layout.brickwall);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The grid is re-read on every resume, so changes stored while the activity was in the
    // background show up without recreating it.
    HomeScreenGrid grid = loadGrid();
    // If the grid doesn't have the hide secondary menu flag to true, show it
    if (grid != null && !grid.hideSecondaryMenu()) {
      ShareMenu.ShareMenuBuilder shareMenuBuilder = new ShareMenu.ShareMenuBuilder(this)
          .setConference(getConference())
          .setAccount(EventScribeApplication.getAccount())
          .setTracker(getTracker())
          .setFacebookLink(getConference().getConfig().getFacebookURL())
          .setTwitterLink(getConfig().getTwitterURL());
      new MenuBuilder()
          .setActivity(this)
          .setImageLoader(imageLoader)
          .setConference(getConference())
          .setMenuJson(getConfig().getMenusJson())
          .setBackground(secondaryMenuBackground)
          .setMenuHolder(secondaryMenuLayout)
          .setIconHolder(secondaryMenuIconLayout)
          .setShareMenuBuilder(shareMenuBuilder)
          .build()
          .show();
    } else {
      // Collapsing to zero height hides the menu area when there is no grid or the grid asks to
      // hide it.
      ViewUtils.setHeight(secondaryMenuLayout, 0);
    }

    // Clears views from an earlier resume before showGrid fills the wall again.
    brickwall.removeAllViews();

    showGrid(grid);
  }
  
  private void showGrid(HomeScreenGrid grid) {
    // With no stored grid there is nothing to draw, so control passes to the navigator and no tile
    // manager is made.
    if (grid == null) {
      Navigator2.navigate(
          getConference().getEventId(),
          23);
      return;
    }

    tileBuilder = new TileWallManager(
        this,
        grid,
        EventScribeApplication.getAccount().getRoleTiles(),
        scrollView,
        tracker);
    tileBuilder.paintBackground(fullView);
    // addTiles receives a TileAccessFilter built from the account's access level, wrapping a
    // TileCallbackFactory that bundles this event's data source, the account, the tracker and the
    // config.
    tileBuilder.addTiles(brickwall, getConference(),
        new TileAccessFilter(
            EventScribeApplication.getAccount().getAccountAccessLevel(),
            new TileCallbackFactory(
                this,
                new TileDataSource(getConference()),
                EventScribeApplication.getAccount(),
                tracker,
                getConfig())));

    // If the grid does have sticky banner data, show it
    boolean hasStickyBanner = grid.getStickyBanners() != null;
    // Sticky banners are optional, and a grid without them leaves the sticky banner view
    // untouched.
    if (hasStickyBanner) {
      StickyBanners stickyBanners = grid.getStickyBanners();
      StickyBannerPresenter bannerPresenter = new StickyBannerPresenter(
          this,
          imageLoader,
          grid.getImageBaseUrl(),
          EventScribeApplication.getAccount(),
          tracker);
      bannerPresenter.show(stickyBanner, stickyBanners, brickwall);
    }
  }

  /**
   * Opens a repository, takes the first grid matching this event's ID and the "Brickwall" type,
   * and closes the repository before returning.
   */
  final HomeScreenGrid loadGrid() {
    HomeScreenGridRepository repository =
        new HomeScreenGridRepository(getApplicationContext());
    RequestParams params = new RequestParams();
    params.addEquals("appEventID", getConference().getEventId());
    params.addEquals("gridType", "Brickwall");
    HomeScreenGrid grid = repository.findFirst(params);
    repository.close();
    return grid;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("scrollState", scrollView.getScrollY());
    // onRestoreInstanceState reads this key as an int array holding x, then y.
    outState.putIntArray("scrollState",
        new int[] {scrollView.getScrollX(), scrollView.getScrollY()});
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    final int[] restorePosition = savedInstanceState.getIntArray("scrollState");
    if (restorePosition != null) {
      // Posting to the scroll view queues the restore behind work already pending on the UI
      // thread, instead of scrolling at once.
      scrollView.post(
          new BrickWallScrollRestorer(
              this,
              restorePosition));
    }
  }
	
  @Override
  protected final void setupHeader() {
    // Builds the action bar for this event and a banner for the "Home" screen that uses the shared
    // tracker.
    actionBar = ActionBarFactory.create(
        7,
        getConference());

    setBanner(new BannerSourceFactory(
        getEventInfo(),
        getBannerSettings(),
        imageLoader,
        tracker).createBanner("Home"));
  }
  
  // Event bus callback; reloads the grid on the UI thread.
  public void onEvent(HomeRefreshEvent event) {
    // The event bus may deliver this callback off the UI thread, and the reload touches views.
    runOnUiThread(new BrickWallReloadRunnable(this));
  }
}
