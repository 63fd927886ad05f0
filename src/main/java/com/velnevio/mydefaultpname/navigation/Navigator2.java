package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.DeepLinkShortener;
import com.velnevio.mydefaultpname.home.HomeScreenDownloadService;

/**
 * Opens the app's screens. The screens of this part are opened by class, with the extras they
 * read; a screen of the larger program is opened by an implicit intent whose action is the app
 * package, a dot and the screen's name, carrying the call's arguments as extras.
 */
public final class Navigator2 {

	/** Prefix of the larger program's screens opened by action number: "ACTION_" + the number. */
	public static final String SCREEN_ACTION = "ACTION_";
	/** The larger program's in-app web page, extras "eventId" and "url". */
	public static final String SCREEN_INTERNAL_LINK = "INTERNAL_LINK";
	/** The larger program's content screen, extras "eventId" and "contentLink". */
	public static final String SCREEN_CONTENT_LINK = "CONTENT_LINK";
	/** The larger program's presentation detail, extra "presentationID". */
	public static final String SCREEN_PRESENTATION = "PRESENTATION";

	private Navigator2() {
	}

	/** Action 23 starts the home screen download of the event (HomeScreenDownloadService). */
	public static void navigate(String eventId, int action) {
		if (action == 23) {
			Context context = EventScribeApplication.getAppContext();
			context.startService(new Intent(context, HomeScreenDownloadService.class)
					.putExtra(HomeScreenDownloadService.EXTRA_EVENT_ID, eventId));
		}
	}

	/**
	 * Opens the screen of a tile's, a menu button's or a link's action number, with the given
	 * extras.
	 */
	public static void navigate(Activity activity, int action, Map<String, String> extras) {
		Intent intent;
		if (action == 8) {
			// 8: the presenter profile (extra "presenterID").
			intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.presenters.ui.PresenterView");
		} else {
			intent = new Intent(activity.getPackageName() + "." + SCREEN_ACTION + action);
			intent.setPackage(activity.getPackageName());
		}
		for (Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}
		start(activity, intent);
	}

	/** Opens the presentation's detail screen. */
	public static void openPresentation(Context context, String presentationId) {
		openScreen(context, SCREEN_PRESENTATION, "presentationID", presentationId);
	}

	/** Shortens the deep link through the event server in the background, then stores it with the data. */
	public static void shortenDeepLinkThenLoadBitlyData(Context context, BitlyData bitlyData, String longUrl) {
		new Thread(new DeepLinkShortener(context, bitlyData, longUrl)).start();
	}

	/** Opens the URL in the browser (or whichever app views it). */
	public static void openUrl(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens a banner's web link inside the app. */
	public static void openInternalLink(Context context, String eventId, String url) {
		openScreen(context, SCREEN_INTERNAL_LINK, "eventId", eventId, "url", url);
	}

	/** Opens the event content a banner's content link names. */
	public static void openContentLink(Context context, String eventId, String contentLink) {
		openScreen(context, SCREEN_CONTENT_LINK, "eventId", eventId, "contentLink", contentLink);
	}

	/**
	 * Starts a screen of the larger program: the action is the app package + "." + screen, and
	 * the extras come in key, value pairs.
	 */
	private static void openScreen(Context context, String screen, String... extras) {
		Intent intent = new Intent(context.getPackageName() + "." + screen);
		intent.setPackage(context.getPackageName());
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		start(context, intent);
	}

	/** Starts the activity; from a context that is not an activity, in a new task. */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
