/*
 * Runs the app from its launcher against a local stub server and prints what the home screen
 * shows. storeSampleEvent reads the sample JSON, puts the server's URL in place of its
 * placeholders, and writes the event, account, content rows and banners through the app's DAOs and
 * repositories. start resolves the launcher activity from the package manager and brings it up.
 * runStartedDownload then runs the recorded download service by hand. The test polls the main
 * looper until the tile wall has rows and hands the screen to print, which walks the rows and the
 * menu.
 */
package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.banners.BannerDao;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataSource;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenDownloadService;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * The start: serves stubs/server/data on a free localhost port, stores the sample event, opens the
 * manifest's launcher, lets the home screen download finish and prints what the screen shows.
 * Run by name: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// The server is started before the try, so the finally below stops it even when a later
		// step throws.
		EventServer server = new EventServer(new File("stubs/server/data")).start();
		try {
			// The event is stored before the activity is built, so the activity's first lifecycle
			// pass already finds it in the database and preferences.
			storeSampleEvent(server.getUrl());
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The launcher class is loaded by name, so the test follows whichever activity the
			// manifest marks as the launcher.
			Class<?> home = Class.forName(launcher.getComponent().getClassName());
			// setup() drives the activity through create, start and resume, which is where the
			// screen asks for its download service.
			ActivityController<?> controller = Robolectric.buildActivity(home.asSubclass(Activity.class), launcher).setup();
			// Under Robolectric a started service is only recorded, not run, so the download has
			// to be run explicitly here.
			runStartedDownload();
			TableLayout wall = controller.get().findViewById(R.id.brickwall);
			// Polls up to 300 times at 100 ms, about 30 seconds, and stops as soon as the wall has
			// a row; idle() runs tasks posted to the main looper. If the time runs out, print
			// reports an empty wall.
			for (int i = 0; i < 300 && wall.getChildCount() == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			print(controller.get(), wall);
		} finally {
			server.stop();
		}
	}

	private static void storeSampleEvent(String serverUrl) throws Exception {
		String json = new String(Files.readAllBytes(new File("stubs/server/data/sample-event.json").toPath()),
				StandardCharsets.UTF_8).replace("{server}", serverUrl);
		JsonObject sample = new JsonParser().parse(json).getAsJsonObject();
		Gson gson = new Gson();
		Context context = EventScribeApplication.getAppContext();
		DatabaseManager database = DatabaseManager.getInstance(context);

		AppInfo app = gson.fromJson(sample.get("appInfo"), AppInfo.class);
		// The server URL is set again after parsing and replaces any value the appInfo block
		// carries.
		app.setServerUrl(serverUrl);
		// The config object is stored as its JSON text rather than as a parsed object.
		app.setConfigJson(sample.get("config").toString());
		database.getDao(AppInfo.class).create(app);
		database.getDao(Account.class).create(gson.fromJson(sample.get("account"), Account.class));
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, app.getEventID());
		// The presentation and presenter repositories are scoped to this event's context.
		HomeScreenContext event = HomeScreenContext.forEvent(app.getEventID());
		PresentationRepository presentations = new PresentationRepository(context, event);
		for (JsonElement row : sample.getAsJsonArray("presentations")) {
			presentations.save(gson.fromJson(row, Presentation.class));
		}
		PresenterRepository presenters = new PresenterRepository(context, event);
		for (JsonElement row : sample.getAsJsonArray("presenters")) {
			presenters.save(gson.fromJson(row, Presenter.class));
		}
		for (JsonElement row : sample.getAsJsonArray("posters")) {
			database.getDao(PosterData.class).create(gson.fromJson(row, PosterData.class));
		}
		BoothDataSource booths = new BoothDataSource(context);
		for (JsonElement row : sample.getAsJsonArray("booths")) {
			booths.save(gson.fromJson(row, BoothData.class));
		}
		AttendeeDao attendees = new AttendeeDao(context);
		for (JsonElement row : sample.getAsJsonArray("attendees")) {
			attendees.save(gson.fromJson(row, AttendeeData.class));
		}
		List<BannerData> banners = new ArrayList<>();
		for (JsonElement row : sample.getAsJsonArray("banners")) {
			banners.add(gson.fromJson(row, BannerData.class));
		}
		// The banners are gathered first and written in one replaceAll call, which also drops any
		// banner rows already stored.
		new BannerDao(context).replaceAll(banners);
	}

	/** Starts the download service the screen asked for, as the system would, and lets it run. */
	private static void runStartedDownload() {
		Intent started;
		// Each getNextStartedService call removes one recorded intent, so the loop drains the
		// queue; intents for any other service are discarded without being run.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (HomeScreenDownloadService.class.getName().equals(started.getComponent().getClassName())) {
				// The service is created and sent one start command with flags 0 and start id 1.
				Robolectric.buildService(HomeScreenDownloadService.class, started).create().startCommand(0, 1);
			}
		}
	}

	/**
	 * Prints the screen title, then one line per tile holding the tile's texts, then the row and
	 * tile counts, then the content descriptions of the secondary menu buttons.
	 */
	private static void print(Activity screen, TableLayout wall) {
		System.out.println("Screen: " + screen.getTitle());
		int tiles = 0;
		for (int r = 0; r < wall.getChildCount(); r++) {
			// Casts every child of the wall to TableRow.
			TableRow row = (TableRow) wall.getChildAt(r);
			for (int t = 0; t < row.getChildCount(); t++) {
				tiles++;
				System.out.println("  tile " + tiles + ": " + texts(row.getChildAt(t), new ArrayList<String>()));
			}
		}
		System.out.println("Tiles: " + tiles + " in " + wall.getChildCount() + " rows");
		ViewGroup menu = screen.findViewById(R.id.secondary_menu_icons);
		List<CharSequence> buttons = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			buttons.add(menu.getChildAt(i).getContentDescription());
		}
		System.out.println("Menu buttons: " + buttons);
	}

	/**
	 * Walks the view tree depth first and adds the text of each TextView with non-empty text to
	 * the given list, which it also returns; empty TextViews add nothing.
	 */
	private static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}
}
