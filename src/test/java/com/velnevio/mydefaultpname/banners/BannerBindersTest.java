/*
 * Checks that banner binders load the image for the current orientation and that taps open the
 * right link and get reported. loading() reads the URI that Universal Image Loader is loading for
 * a view, and bound() binds a fresh ImageView. The first test switches to landscape with a
 * resource qualifier and also checks factory sources that hide the view. The second runs the stub
 * server behind a TileTracker and taps banners with different links. It checks the intent each tap
 * starts, then waits for the server to receive the view and tap reports.
 */
package com.velnevio.mydefaultpname.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.reporting.ReportingService;
import com.velnevio.mydefaultpname.tiles.TileTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class BannerBindersTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ImageLoader imageLoader = ImageLoaderFactory.create(0);

	private static String loading(ImageView view) {
		// Universal Image Loader keys a view's pending load by "uri_WxH"
		String key = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView(view);
		// Cuts at the last '_', so a URI that itself contains underscores keeps them and only the
		// size suffix is dropped.
		return key.substring(0, key.lastIndexOf('_'));
	}

	private ImageView bound(BannerBinder binder) {
		ImageView view = new ImageView(app);
		binder.bind(view);
		return view;
	}

	@Test
	public void bindersShowTheImageOfTheOrientation() {
		Banner banner = new Banner("http://localhost:1/land.png", "http://localhost:1/port.png");
		// The ReportingService gets null, and this test checks no reports.
		TileTracker tracker = new TileTracker(new ReportingService(null), "E1");
		assertEquals("http://localhost:1/port.png", loading(bound(new OrientedBannerBinder(imageLoader, banner))));
		assertEquals("http://localhost:1/port.png", loading(bound(new HeaderBannerBinder(banner, imageLoader, tracker, "E1"))));

		// The "land" qualifier switches the configuration to landscape for the binds that follow.
		RuntimeEnvironment.setQualifiers("land");
		assertEquals("http://localhost:1/land.png", loading(bound(new OrientedBannerBinder(imageLoader, banner))));
		assertEquals("http://localhost:1/land.png", loading(bound(new HeaderBannerBinder(banner, imageLoader, tracker, "E1"))));

		// "None", and "Event" without container info, hide the banner view
		assertEquals(View.GONE, bound(new BannerSourceFactory(null, null, imageLoader, tracker).createBanner("None")).getVisibility());
		assertEquals(View.GONE, bound(new BannerSourceFactory(null, imageLoader).createBanner("Event")).getVisibility());
	}

	private static Banner linked(int id, String webLink, boolean external, String contentLink) {
		Banner banner = new Banner("http://localhost:1/l.png", "http://localhost:1/p.png");
		banner.setId(id);
		banner.setWebLink(webLink);
		banner.setExternalLink(external);
		banner.setContentLink(contentLink);
		return banner;
	}

	private Intent tap(TileTracker tracker, Banner banner) {
		bound(new HeaderBannerBinder(banner, imageLoader, tracker, "E1")).performClick();
		// Returns the activity intent the tap started and removes it from the shadow's queue.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tapsOpenTheBannerLinkAndReachTheServer() throws Exception {
		EventServer server = new EventServer(new File("stubs/server/data")).start();
		try {
			TileTracker tracker = new TileTracker(new ReportingService(server.getUrl()), "E1");

			// An external web link starts ACTION_VIEW with the link as the intent data.
			Intent external = tap(tracker, linked(7, "http://example.com/news", true, null));
			assertEquals(Intent.ACTION_VIEW, external.getAction());
			assertEquals("http://example.com/news", external.getDataString());

			// A non-external link starts the app's internal-link action with the URL and event id
			// as extras.
			Intent internal = tap(tracker, linked(0, "http://example.com/inside", false, null));
			assertEquals("com.velnevio.wvc2017.INTERNAL_LINK", internal.getAction());
			assertEquals("http://example.com/inside", internal.getStringExtra("url"));
			assertEquals("E1", internal.getStringExtra("eventId"));

			// a content link wins over a web link
			Intent content = tap(tracker, linked(8, "http://example.com/x", true, "doc-12"));
			assertEquals("com.velnevio.wvc2017.CONTENT_LINK", content.getAction());
			assertEquals("doc-12", content.getStringExtra("contentLink"));

			// With no web link and no content link, the binder sets no click listener.
			assertFalse(bound(new HeaderBannerBinder(linked(9, null, true, null), imageLoader, tracker, "E1")).hasOnClickListeners());

			// banners with an id report their views; every tap is reported
			Set<String> expected = Set.of("7 ItemViewed", "7 ItemTapped", "0 ItemTapped", "8 ItemViewed",
					"8 ItemTapped", "9 ItemViewed");
			// Reports reach the server asynchronously, so the test polls every 20 ms for up to 10
			// seconds until six have arrived.
			long deadline = System.currentTimeMillis() + 10000;
			while (server.getReports().size() < expected.size() && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			Set<String> reported = new HashSet<>();
			for (Map<String, String> report : server.getReports()) {
				assertEquals("E1", report.get("appEventID"));
				// extraData must be exactly ten digits.
				assertTrue(report.get("extraData").matches("\\d{10}"));
				reported.add(report.get("dataId") + " " + report.get("dataType"));
			}
			// The six pairs are view reports for the non-zero ids 7, 8 and 9, plus taps on 7, 0
			// and 8. Banner 0 gets no view report, and 9 has no tap because it has no listener.
			assertEquals(expected, reported);
			// The size check makes sure no report was sent twice, which the set comparison would
			// hide.
			assertEquals(expected.size(), server.getReports().size());
		} finally {
			server.stop();
		}
	}
}
