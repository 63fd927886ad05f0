/*
 * Robolectric tests for the secondary menu built by MenuBuilder from menu JSON. The menu is built
 * into a bare activity with a holder, an icon row and a background view. `show` resets the
 * holder's height, builds the menu and shows it. Tests then tap icons, read any activity that was
 * started, and use the image loader's pending URIs to see which image URL each view is loading.
 * Tap reports to a stub server are awaited by polling. Share taps are followed through the dialog
 * to the intent it starts.
 */
package com.velnevio.mydefaultpname.menu.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.menu.share.ShareMenu.ShareMenuBuilder;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.reporting.ReportingService;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class SecondaryMenuTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh activity and views.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RelativeLayout holder = new RelativeLayout(activity);
	private final LinearLayout icons = new LinearLayout(activity);
	private final ImageView background = new ImageView(activity);

	private SecondaryMenu show(String json, ShareMenuBuilder share) {
		// Each call starts from height 0, so a later `show` in the same test cannot inherit the
		// earlier height.
		holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		SecondaryMenu menu = new MenuBuilder().setActivity(activity).setImageLoader(ImageLoaderFactory.create(0))
				.setConference(HomeScreenContext.forEvent("E1")).setMenuJson(json).setBackground(background)
				.setMenuHolder(holder).setIconHolder(icons).setShareMenuBuilder(share).build();
		menu.show();
		return menu;
	}

	private static String loading(View view) {
		// The loader's key for a view ends in an underscore and a suffix. Cutting at the last
		// underscore leaves the URI the view is loading.
		String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) view);
		return key.substring(0, key.lastIndexOf('_'));
	}

	private Intent tap(int icon) {
		icons.getChildAt(icon).performClick();
		// Returns null when the tap started no activity, as for the share button, which opens a
		// dialog.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void buttonsShowTheirIconsAndTapsAreTrackedAndOpenTheirAction() throws Exception {
		HomeScreenGrid grid = new HomeScreenGrid();
		grid.setAppEventID("E1");
		grid.setGridType("Brickwall");
		grid.setImageBaseUrl("http://localhost:1/img/");
		// The stored E1 grid supplies the image base URL that relative icon names are joined to.
		new HomeScreenGridRepository(activity).save(grid);
		EventServer server = new EventServer(new File("stubs/server/data")).start();
		try {
			ShareMenuBuilder share = new ShareMenuBuilder(activity)
					.setTracker(new TileTracker(new ReportingService(server.getUrl()), "E1"))
					.setFacebookLink("https://facebook.example/e1");
			String json = "{'background': 'bg.png', 'buttons': ["
					+ "{'title': 'Speakers', 'icon': 'speakers.png', 'action': '8', 'extras': {'presenterID': '12'}},"
					+ "{'title': 'Web', 'icon': 'http://cdn.example/web.png', 'action': 'https://example.org'},"
					+ "{'title': 'Share', 'icon': 'share.png', 'action': 'share'}]}";
			// Showing a second time must not add icons again: the count below stays 3.
			show(json, share).show();
			assertEquals(3, icons.getChildCount());
			assertEquals("Web", icons.getChildAt(1).getContentDescription());
			// A relative icon name is appended to the grid's base URL, while the absolute URL on
			// the next line is used unchanged.
			assertEquals("http://localhost:1/img/speakers.png", loading(icons.getChildAt(0)));
			assertEquals("http://cdn.example/web.png", loading(icons.getChildAt(1)));
			assertEquals("http://localhost:1/img/bg.png", loading(background));

			Intent speakers = tap(0);
			// Action "8" opens the presenter screen and passes on the button's extras.
			assertEquals("com.velnevio.mydefaultpname.presenters.ui.PresenterView", speakers.getComponent().getClassName());
			assertEquals("12", speakers.getStringExtra("presenterID"));
			assertEquals("https://example.org", tap(1).getDataString());
			assertNull(tap(2));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Only a Facebook link is set, so the share dialog lists one option.
			assertEquals(1, dialog.getListView().getCount());
			shadowOf(dialog).clickOnItem(0);
			assertEquals("https://facebook.example/e1", shadowOf(activity).getNextStartedActivity().getDataString());

			// Tap reports reach the server asynchronously. The loop polls for up to ten seconds
			// until three have arrived.
			long deadline = System.currentTimeMillis() + 10000;
			while (server.getReports().size() < 3 && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			List<String> tapped = new ArrayList<>();
			for (Map<String, String> report : server.getReports()) {
				tapped.add(report.get("dataId") + " " + report.get("dataType"));
			}
			// Reports can arrive in any order, so they are sorted before comparing.
			tapped.sort(null);
			assertEquals(List.of("8 ItemTapped", "https://example.org ItemTapped", "share ItemTapped"), tapped);
		} finally {
			server.stop();
		}
	}

	@Test
	public void aListeningScreenGetsTheActionsAndShareOffersTheSpeaker() {
		List<String> actions = new ArrayList<>();
		Presenter presenter = new Presenter();
		presenter.setPresenterFullName("Ada Lovelace");
		presenter.setPresenterPosition("Chair");
		// With a listener set, button actions go to it and no activity is started.
		ShareMenuBuilder share = new ShareMenuBuilder(activity).setMenuActionListener(actions::add)
				.setShareOptions(() -> "Share this speaker").setShareable(new PresenterShareable(presenter));
		// The second button has only an action, and still shows as a share icon.
		show("{'buttons': [{'title': 'Add', 'icon': 'add.png', 'action': '39'}, {'action': 'share'}]}", share);
		assertNull(tap(0));
		assertEquals(List.of("39"), actions);

		tap(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share this speaker", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the send intent that carries the shared text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is the presenter's name and position, joined by a comma and a space.
		assertEquals("Ada Lovelace, Chair", send.getStringExtra(Intent.EXTRA_TEXT));

		// a menu without buttons is hidden
		show("", share);
		// An empty menu string hides the holder and removes the earlier icons.
		assertEquals(View.GONE, holder.getVisibility());
		assertEquals(0, icons.getChildCount());
	}
}
