package com.velnevio.mydefaultpname.home;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.grabbag.GrabBagImagePreloader;
import com.velnevio.mydefaultpname.grabbag.GrabBagWidgetChecker;
import com.velnevio.mydefaultpname.network.NetworkTaskContext;
import com.velnevio.mydefaultpname.rest.RetrofitClientFactory;
import com.velnevio.mydefaultpname.tiles.HomeScreenSyncer;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;

/**
 * The home screen download of one event (extra {@link #EXTRA_EVENT_ID}): fetches the event's
 * Brickwall grid from {serverUrl}/app/homescreen/{eventId}.json, stores it in place of the old
 * one, fetches and stores its grab bags, preloads their images and web links, then posts
 * {@link HomeRefreshEvent}. A failed grid download stores nothing and posts nothing.
 */
public final class HomeScreenDownloadService extends IntentService {

	public static final String EXTRA_EVENT_ID = "eventId";

	private static final String TAG = "HomeScreenDownload";

	public HomeScreenDownloadService() {
		super("HomeScreenDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String eventId = intent.getStringExtra(EXTRA_EVENT_ID);
		HomeScreenContext homeScreenContext = HomeScreenContext.forEvent(eventId);
		// An event without a stored app has no server URL to download from.
		if (homeScreenContext.getApp() == null) {
			Log.w(TAG, "no stored event " + eventId);
			return;
		}
		HomeScreenGrid grid;
		try {
			// With the base {serverUrl}/app/homescreen and the path "42.json", the request goes to
			// {serverUrl}/app/homescreen/42.json.
			grid = RetrofitClientFactory.createClient(homeScreenContext.getApp().getServerUrl() + "/app/homescreen")
					.create(HomeScreenDownloaderRester.class)
					.getHomeScreenGrid(eventId + ".json");
		} catch (RetrofitError e) {
			Log.w(TAG, "home screen of " + eventId + " not downloaded", e);
			return;
		}
		if (grid == null) {
			return;
		}
		// The type is set before syncing so that the stored grid matches the "Brickwall" queries,
		// such as the secondary menu's image base URL lookup.
		grid.setGridType("Brickwall");
		new HomeScreenSyncer(grid, eventId, homeScreenContext.getClientId()).syncGrid(true);

		GrabBagWidgetChecker checker = new GrabBagWidgetChecker(homeScreenContext);
		if (checker.hasGrabBagWidget()) {
			// A missing grab bag is only logged. The others are still preloaded and the refresh
			// event is still posted.
			if (!checker.allWidgetsValid()) {
				Log.w(TAG, "a grab bag of " + eventId + " was not downloaded");
			}
			new GrabBagImagePreloader(new NetworkTaskContext(this), homeScreenContext).preloadImages();
		}
		// This is reached only after a grid was synced; a failed or empty download returns
		// earlier.
		EventBus.getDefault().post(new HomeRefreshEvent());
	}
}
