/*
 * Robolectric tests for the home-screen download service. Each test stores event E1, pointing at
 * the stub event server, plus an account, and listens on the default EventBus for refresh and
 * grab-bag events. `download` starts the service through navigation and runs its `onHandleIntent`
 * synchronously. The tests then read the stored grids back through the repositories. They check
 * the full tree of widgets, icons, rows, ads, sponsor screens and banners. A second download is
 * checked by comparing row counts in every home-screen table.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagEvent;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgressRepository;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenRepository;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import de.greenrobot.event.EventBus;
import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenDownloadServiceTest {

	private EventServer server;
	private final Context context = EventScribeApplication.getAppContext();
	private final DatabaseManager database = DatabaseManager.getInstance(context);
	/**
	 * Counts HomeRefreshEvents; each finished download is expected to post exactly one.
	 */
	private int refreshes;
	/**
	 * Widget IDs from GrabBagEvents, in posting order.
	 */
	private final List<String> grabBags = new ArrayList<>();

	@Before
	public void storeEvent() throws Exception {
		server = new EventServer(new File("stubs/server/data")).start();
		AppInfo app = new AppInfo();
		app.setEventID("E1");
		app.setClientID("C1");
		app.setServerUrl(server.getUrl());
		// Version 2 selects the grid layout that this download builds.
		app.setConfigJson("{\"homeScreenVersion\": 2}");
		database.getDao(AppInfo.class).create(app);
		Account account = new Account();
		account.setAccountEventID("E1");
		// The account has only its event ID set. No account ID is needed for the download.
		database.getDao(Account.class).create(account);
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		server.stop();
	}

	public void onEvent(HomeRefreshEvent event) {
		refreshes++;
	}

	public void onEvent(GrabBagEvent event) {
		grabBags.add(event.getWidgetId());
	}

	private void download() {
		// Navigating E1 with 23 must start the download service. The test takes that intent and
		// runs it synchronously, so all rows are stored before the method returns.
		Navigator2.navigate("E1", 23);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HomeScreenDownloadService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(HomeScreenDownloadService.class, intent).create().get().onHandleIntent(intent);
	}

	private HomeScreenGrid grid(String type) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", "E1");
		params.addEquals("gridType", type);
		// Filters on both event and grid type, and requires exactly one match. A duplicate grid
		// left by a repeated download would fail here.
		List<HomeScreenGrid> grids = new HomeScreenGridRepository(context).find(params);
		assertEquals(1, grids.size());
		return grids.get(0);
	}

	@Test
	public void downloadStoresTheGridWithEveryChildAndItsGrabBag() {
		download();

		HomeScreenGrid grid = grid("Brickwall");
		assertEquals("C1", grid.getAppClientID());
		// The image base is the server URL followed by "/app/homescreen/images/".
		assertEquals(server.getUrl() + "/app/homescreen/images/", grid.getImageBaseUrl());
		// The collection's iteration order gives the widget order checked below.
		List<HomeScreenWidget> widgets = new ArrayList<>(grid.getWidgetsCollection());
		List<String> types = new ArrayList<>();
		for (HomeScreenWidget widget : widgets) {
			types.add(widget.getType());
		}
		assertEquals(List.of("grabBag", "iconView", "composed", "adView", "sponsors"), types);
		assertEquals(2, widgets.get(1).getIconCollection().size());
		List<Integer> subwidgets = new ArrayList<>();
		for (TileRow row : widgets.get(2).getTileRowCollection()) {
			subwidgets.add(row.getSubwidgetCollection().size());
		}
		// The composed widget's rows hold 2 and 1 subwidgets, in row order.
		assertEquals(List.of(2, 1), subwidgets);
		assertEquals(2, widgets.get(3).getAdViewCollection().size());
		assertEquals(2, grid.getStickyBanners().getBannerCollection().size());

		SponsorScreen screen = widgets.get(4).getScreen();
		// The screen is loaded from the database before its widgets are read.
		new SponsorScreenRepository(context).refresh(screen);
		List<SponsorScreenWidget> sponsors = new ArrayList<>(screen.getWidgetsCollection());
		assertEquals(2, sponsors.size());
		assertEquals("#80FFCC00", sponsors.get(0).getBgRGBA());
		new SponsorScreenProgressRepository(context).refresh(sponsors.get(0).getProgress());
		assertEquals(40, sponsors.get(0).getProgress().getPercent());
		// A TreeSet sorts the image entries, so the check does not depend on stored order.
		TreeSet<String> images = new TreeSet<>();
		for (SponsorScreenImageSet image : sponsors.get(0).getImageSet()) {
			images.add(image.getImageDictionaryName() + "=" + image.getImageName());
		}
		assertEquals("[large=acme-l.png, small=acme-s.png]", images.toString());

		// The grab-bag grid stores the ID of the first widget as a string. Concatenating with ""
		// makes the same string.
		String bagId = "" + widgets.get(0).getId();
		assertEquals(bagId, grid("GrabBag").getGrabBagWidgetId());
		assertEquals(4, grid("GrabBag").getWidgetsCollection().size());
		// Exactly one GrabBagEvent is posted, carrying that same widget ID.
		assertEquals(List.of(bagId), grabBags);
		assertEquals(1, refreshes);
	}

	@Test
	public void secondDownloadReplacesTheFirst() throws Exception {
		download();
		Map<String, Long> first = rowCounts();
		download();

		// Equal counts in every table show that the second download replaced the first one's rows
		// and did not add to them.
		assertEquals(first, rowCounts());
		assertEquals(2, grid("Brickwall").getStickyBanners().getBannerCollection().size());
		// Each download posts its own refresh event.
		assertEquals(2, refreshes);
	}

	/** Rows of every home screen table. */
	private Map<String, Long> rowCounts() throws Exception {
		// A LinkedHashMap keeps the table order, so a failing comparison lists counts in the same
		// order each time.
		Map<String, Long> counts = new LinkedHashMap<>();
		for (Class<?> table : new Class<?>[] {HomeScreenGrid.class, HomeScreenWidget.class, HomeScreenIcon.class,
				TileRow.class, Subwidget.class, AdView.class, SponsorScreen.class, SponsorScreenWidget.class,
				SponsorScreenImageSet.class, SponsorScreenProgress.class, StickyBanners.class, StickyBanner.class}) {
			counts.put(table.getSimpleName(), database.getDao(table).countOf());
		}
		return counts;
	}
}
