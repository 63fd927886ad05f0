/*
 * Tests how grab bag widgets find and download their JSON and how stored bags are preloaded,
 * against the stub server. Setup stores event E1 with homeScreenVersion 2 and an account, and
 * registers the test on the default EventBus. storeGrid syncs a Brickwall grid of widgets, and
 * checker() saves an account key before building a GrabBagWidgetChecker. storedBag reads the
 * heading of a stored GrabBag grid, and onEvent records the widget ids of posted GrabBagEvents.
 * The tests cover URL choice, partial failure and the image preloader.
 */
package com.velnevio.mydefaultpname.grabbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.network.NetworkTaskContext;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.tiles.HomeScreenSyncer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class GrabBagDownloadTest {

	private EventServer server;
	private final Context context = EventScribeApplication.getAppContext();
	private final DatabaseManager database = DatabaseManager.getInstance(context);
	private final Dao<AppInfo, String> apps = database.getDao(AppInfo.class);
	private final Dao<Account, Integer> accounts = database.getDao(Account.class);
	private final Account account = new Account();
	private final AppInfo app = new AppInfo();
	/**
	 * Filled by onEvent in the order the events are posted.
	 */
	private final List<String> grabBags = new ArrayList<>();
	private String bag1;
	private String bag2;
	private String missing;

	@Before
	public void storeEvent() throws Exception {
		server = new EventServer(new File("stubs/server/data")).start();
		bag1 = server.getUrl() + "/app/homescreen/grabbag-1.json";
		bag2 = server.getUrl() + "/app/homescreen/grabbag-2.json";
		// The tests use this URL as a grab bag whose download fails; the broken widget test
		// expects no bag stored from it.
		missing = server.getUrl() + "/app/homescreen/none.json";
		app.setEventID("E1");
		app.setClientID("C1");
		app.setServerUrl(server.getUrl());
		app.setConfigJson("{\"homeScreenVersion\": 2}");
		apps.create(app);
		account.setAccountEventID("E1");
		accounts.create(account);
		// Registration is undone in stop(), so a finished test instance stops receiving events.
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		server.stop();
	}

	/**
	 * EventBus from de.greenrobot finds this subscriber method by its public onEvent name and
	 * parameter type.
	 */
	public void onEvent(GrabBagEvent event) {
		grabBags.add(event.getWidgetId());
	}

	private static HomeScreenWidget widget(String type, int action, String prod, String alt, String dev1, String dev2) {
		HomeScreenWidget widget = new HomeScreenWidget();
		widget.setType(type);
		widget.setAction(action);
		widget.setGrabBagJsonProd(prod);
		widget.setGrabBagJsonAlt(alt);
		widget.setGrabBagJsonDev1(dev1);
		widget.setGrabBagJsonDev2(dev2);
		return widget;
	}

	/** Stores a Brickwall grid of the widgets in place of the last one. */
	private void storeGrid(HomeScreenWidget... widgets) {
		HomeScreenGrid grid = new HomeScreenGrid();
		grid.setGridType("Brickwall");
		grid.setWidgets(Arrays.asList(widgets));
		new HomeScreenSyncer(grid, "E1", "C1").syncGrid(true);
	}

	private GrabBagWidgetChecker checker(String accountKey) throws Exception {
		account.setAccountKey(accountKey);
		accounts.update(account);
		// The account row, including any other field set before this call, is saved before the
		// checker is built.
		return new GrabBagWidgetChecker(HomeScreenContext.forEvent("E1"));
	}

	/** The heading of the first widget of the grab bag stored for the widget, or null. */
	private String storedBag(String widgetId) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", "E1");
		params.addEquals("gridType", "GrabBag");
		params.addEquals("grabBagWidgetId", widgetId);
		HomeScreenGrid grid = new HomeScreenGridRepository(context).findFirst(params);
		// Null when no bag is stored for the widget; bag1's first heading is "Bag" and bag2's is
		// "Second bag".
		return grid == null ? null : grid.getWidgetsCollection().iterator().next().getHeading();
	}

	private String fetchedWith(String accountKey, HomeScreenWidget widget) throws Exception {
		storeGrid(widget);
		assertTrue(checker(accountKey).allWidgetsValid());
		// The widget's id is read after storeGrid, which leaves it set on the widget.
		return storedBag("" + widget.getId());
	}

	@Test
	public void jsonUrlIsDevForItsAccountKeyThenAltThenProd() throws Exception {
		// Account key "PPPP1111" selects the first dev URL and "VVVV1111" the second; any other
		// key uses the alt URL when one is set.
		assertEquals("Second bag", fetchedWith("PPPP1111", widget("grabBag", 0, missing, missing, bag2, missing)));
		assertEquals("Second bag", fetchedWith("VVVV1111", widget("grabBag", 0, missing, missing, missing, bag2)));
		assertEquals("Second bag", fetchedWith("OTHER", widget("grabBag", 0, bag1, bag2, missing, missing)));
		// With alt null, the other key falls back to prod (bag1) even though both dev URLs point
		// at bag2.
		assertEquals("Bag", fetchedWith("OTHER", widget("grabBag", 0, bag1, null, bag2, bag2)));

		storeGrid(widget("grabBag", 0, null, null, bag2, null));
		// Only the first dev URL is set, so the widget counts as a grab bag only for the account
		// key that selects it; homeScreenVersion 1 turns that off again.
		assertFalse(checker("OTHER").hasGrabBagWidget());
		assertTrue(checker("PPPP1111").hasGrabBagWidget());
		app.setConfigJson("{\"homeScreenVersion\": 1}");
		apps.update(app);
		assertFalse(checker("PPPP1111").hasGrabBagWidget());
	}

	@Test
	public void failedDownloadMakesTheCheckFailButTheOtherBagsAreStillFetched() throws Exception {
		HomeScreenWidget first = widget("grabBag", 0, bag1, null, null, null);
		HomeScreenWidget broken = widget("grabBag", 0, missing, null, null, null);
		HomeScreenWidget byAction = widget("iconView", 58, bag2, null, null, null);
		// An iconView with action 58 is fetched like a grabBag; the iconView with action 1 gets no
		// bag and posts no event.
		storeGrid(first, broken, byAction, widget("iconView", 1, bag1, null, null, null));
		// The role tiles add a grab bag widget with id 900; they are saved by the accounts.update
		// inside checker().
		account.setRoleTilesJson("[{\"id\": 900, \"type\": \"grabBag\", \"grabBagJsonProd\": \"" + bag2 + "\"}]");

		// The broken download makes the check fail, yet the loop goes on to fetch the other bags.
		assertFalse(checker("OTHER").allWidgetsValid());

		assertEquals("Bag", storedBag("" + first.getId()));
		assertNull(storedBag("" + broken.getId()));
		assertEquals("Second bag", storedBag("" + byAction.getId()));
		assertEquals("Second bag", storedBag("900"));
		// Events are posted only for bags that were stored, in widget order, with the role tile
		// last.
		assertEquals(List.of("" + first.getId(), "" + byAction.getId(), "900"), grabBags);
	}

	@Test
	public void preloaderQueuesEachImageAndValidWebLinkOfTheStoredBagsOnce() throws Exception {
		storeGrid(widget("grabBag", 0, bag1, null, null, null));
		// Only stores the bag for the preloader; the result is not needed.
		checker("OTHER").allWidgetsValid();
		NetworkTaskContext tasks = new NetworkTaskContext(context);

		new GrabBagImagePreloader(tasks, HomeScreenContext.forEvent("E1")).preloadImages();

		String images = server.getUrl() + "/app/homescreen/images/";
		// Each URL is queued exactly once and in this order, with the expo.html link queued next
		// to the images.
		assertEquals(List.of(images + "gift.png", images + "bg.png", images + "map.png",
				server.getUrl() + "/app/homescreen/expo.html", images + "hero1.png", images + "land.png",
				images + "port.png", images + "ad3.png"), tasks.getRequestedUrls());
		// The preload also leaves the bitmap in Universal Image Loader's memory cache.
		assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(images + "gift.png",
				ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}
}
