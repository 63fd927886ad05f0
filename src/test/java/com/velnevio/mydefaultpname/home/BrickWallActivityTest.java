/*
 * Robolectric tests for the brick-wall home screen and the grab-bag screen. Setup starts the stub
 * event server and stores event E1 for client C1, with a config naming an audio intro and a
 * two-button menu. It also stores an account and marks E1 as the loaded event. Tests either store
 * a grid with `HomeScreenSyncer` before opening the activity, or open it empty. In the second case
 * they run the download service it started, via `download`, and read the repainted views. `texts`
 * collects the visible labels for comparison.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.HomeScreenSyncer;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class BrickWallActivityTest {

	private EventServer server;
	/**
	 * One shadow of the application serves every test, so polled services and activities come from
	 * a single queue.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void storeEvent() throws Exception {
		server = new EventServer(new File("stubs/server/data")).start();
		DatabaseManager database = DatabaseManager.getInstance(EventScribeApplication.getAppContext());
		AppInfo event = new AppInfo();
		event.setEventID("E1");
		event.setClientID("C1");
		event.setServerUrl(server.getUrl());
		// The menu JSON holds two buttons, which later show as two secondary-menu icons. The intro
		// URL only has to be present; the test checks that the audio service is started, not that
		// audio loads.
		event.setConfigJson("{homeScreenVersion: 2, audioIntro: 'http://localhost:1/intro.mp3',"
				+ " menusJson: \"{buttons: [{title: 'Speakers', action: '8'}, {title: 'Share', action: 'share'}]}\"}");
		database.getDao(AppInfo.class).create(event);
		Account account = new Account();
		account.setAccountEventID("E1");
		account.setAccountID("A1");
		database.getDao(Account.class).create(account);
		// Marks E1 as the loaded event, so the activities read E1's grid, config and account.
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Collects TextView texts depth-first in child order. Views that are neither a TextView nor a
	 * ViewGroup add nothing. It appends to and returns `into`, so nested calls share one list.
	 */
	static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	private static void storeGrid(String json) {
		// `syncGrid(true)` stores the parsed grid for E1 and C1, so the next activity finds it
		// without a download.
		new HomeScreenSyncer(new Gson().fromJson(json, HomeScreenGrid.class), "E1", "C1").syncGrid(true);
	}

	/** Runs the download the screen started, then the main looper, where the screens repaint. */
	private void download() {
		// The wall is expected to have started the download as its next service. Any other service
		// makes the class-name check fail.
		Intent download = app.getNextStartedService();
		assertEquals(HomeScreenDownloadService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(HomeScreenDownloadService.class, download).create().get().onHandleIntent(download);
		// The service's results reach the screens through posts to the main looper. Idling runs
		// them before assertions read the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storedGridShowsTilesMenuAndBannerAndTheIntroPlaysOnce() {
		// a fresh install: the played flag was never stored
		storeGrid("{gridType: 'Brickwall', stickyBanners: {banners: [{imageName: 'b.png'}]}, widgets: ["
				+ "{type: 'iconView', width: 6, heading: 'Agenda', headingColor: '#FF000000'},"
				+ "{type: 'iconView', width: 6, heading: 'Expo', headingColor: '#FF000000'}]}");

		// `setup()` runs create, start and resume, so the wall has read the stored grid when this
		// returns.
		BrickWallActivity wall = Robolectric.buildActivity(BrickWallActivity.class).setup().get();

		// The two width-6 widgets make one child of the wall, which holds both headings.
		assertEquals(1, wall.brickwall.getChildCount());
		assertEquals(List.of("Agenda", "Expo"), texts(wall.brickwall, new ArrayList<String>()));
		assertEquals(2, wall.secondaryMenuIconLayout.getChildCount());
		assertEquals(View.VISIBLE, wall.stickyBanner.getVisibility());
		// The played flag is unset, so the intro audio service is started.
		Intent audio = app.getNextStartedService();
		assertEquals(IntroAudioService.class.getName(), audio.getComponent().getClassName());
		// The start command is the extra's value as well as its key.
		assertEquals(IntroAudioService.START_AUDIO, audio.getStringExtra(IntroAudioService.START_AUDIO));

		// Replacing the grid removes the banners and hides the menu. A second launch must also not
		// start the intro again.
		storeGrid("{gridType: 'Brickwall', hideSecondaryMenu: true, widgets: [{type: 'adView'}]}");
		wall = Robolectric.buildActivity(BrickWallActivity.class).setup().get();

		// A hidden secondary menu is collapsed to zero height rather than removed.
		assertEquals(0, wall.secondaryMenuLayout.getLayoutParams().height);
		assertEquals(View.GONE, wall.stickyBanner.getVisibility());
		// A null service means the relaunch started neither the intro nor anything else.
		assertNull(app.getNextStartedService());
	}

	@Test
	public void withoutGridTheDownloadFillsTheWallAndTheGrabBagTileOpensItsBag() {
		// The key is built from client ID C1 and event ID E1. With it set, the next started
		// service is the download and not the audio intro.
		PreferenceUtils.put("C1audioPlayedE1", "audioPlayed"); // the intro played on an earlier launch
		BrickWallActivity wall = Robolectric.buildActivity(BrickWallActivity.class).setup().get();
		// No grid is stored, so the wall starts empty and the menu collapsed until the download
		// lands.
		assertEquals(0, wall.brickwall.getChildCount());
		assertEquals(0, wall.secondaryMenuLayout.getLayoutParams().height);

		download();
		// The downloaded grid shows the menu, so its height becomes WRAP_CONTENT.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wall.secondaryMenuLayout.getLayoutParams().height);

		assertEquals(5, wall.brickwall.getChildCount());
		// Titles come from the stub server's E1 grid, in widget order.
		assertEquals(List.of("Goodies", "Agenda", "Today", "Keynote", "Expo"), texts(wall.brickwall, new ArrayList<String>()));

		((ViewGroup) wall.brickwall.getChildAt(0)).getChildAt(0).performClick();
		Intent open = shadowOf(wall).getNextStartedActivity();
		assertEquals(GrabBagActivity.class.getName(), open.getComponent().getClassName());
		// Opening the bag from the click's intent shows that the intent carries enough to find the
		// stored bag.
		View bag = Robolectric.buildActivity(GrabBagActivity.class, open).setup().get().findViewById(R.id.tiled_wall);
		assertEquals(List.of("Bag"), texts(bag, new ArrayList<String>()));
		// The bag has four children, but only one of them shows text.
		assertEquals(4, ((ViewGroup) bag).getChildCount());
	}

	/** Here, not in the grabbag package: the test runs the download service's onHandleIntent. */
	@Test
	public void grabBagScreenWithoutStoredBagDownloadsThenShowsIt() {
		// The download stores E1.json's grab-bag widget first: in this new database its id is 1.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "1");
		// Before the download the bag widget is not stored, so the tiled wall is empty.
		View bag = Robolectric.buildActivity(GrabBagActivity.class, open).setup().get().findViewById(R.id.tiled_wall);
		assertEquals(0, ((ViewGroup) bag).getChildCount());

		download();

		// The same view updates after the download, without reopening the activity.
		assertEquals(List.of("Bag"), texts(bag, new ArrayList<String>()));
		assertEquals(4, ((ViewGroup) bag).getChildCount());
	}
}
