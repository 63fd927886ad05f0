package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeListActivity;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.DeepLinkShortener;
import com.velnevio.mydefaultpname.home.HomeScreenDownloadService;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.presenters.ui.BrowseSpeakers;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterView;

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

	/**
	 * Only static methods, so the class is never instantiated.
	 */
	private Navigator2() {
	}

	/** Action 23 starts the home screen download of the event (HomeScreenDownloadService). */
	public static void navigate(String eventId, int action) {
		// Only action 23 does anything here; every other action is ignored.
		if (action == 23) {
			// The application context lets this run without an activity.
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
		// Any other action becomes an implicit intent: action 12 in package "p" gives the action
		// "p.ACTION_12".
		if (action == 8) {
			// 8: the presenter profile (extra "presenterID").
			intent = new Intent(activity, PresenterView.class);
		} else {
			intent = new Intent(activity.getPackageName() + "." + SCREEN_ACTION + action);
			// Naming the package means only this app can answer the action.
			intent.setPackage(activity.getPackageName());
		}
		// Every extra is a string, so the opened screen must read each one with getStringExtra.
		for (Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}
		start(activity, intent);
	}

	/** Opens the current event's attendee list. */
	public static void openAttendees(Activity activity) {
		start(activity, new Intent(activity, AttendeeListActivity.class));
	}

	/** Opens the presentation's detail screen. */
	public static void openPresentation(Context context, String presentationId) {
		openScreen(context, SCREEN_PRESENTATION, "presentationID", presentationId);
	}

	/** Shortens the deep link through the event server in the background, then stores it with the data. */
	public static void shortenDeepLinkThenLoadBitlyData(Context context, BitlyData bitlyData, String longUrl) {
		// The call returns at once, and the shortener runs on its own thread, not the main one.
		new Thread(new DeepLinkShortener(context, bitlyData, longUrl)).start();
	}

	/** Opens the URL in the browser (or whichever app views it). */
	public static void openUrl(Context context, String url) {
		// When no app can view the URL, startActivity throws ActivityNotFoundException.
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Offers the speaker to the apps that share text (the system chooser). */
	public static void share(Activity activity, PresenterShareable shareable) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, shareable.getSubject())
				.putExtra(Intent.EXTRA_TEXT, shareable.getText());
		// A null title leaves the system chooser with its own title.
		start(activity, Intent.createChooser(send, null));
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
		// Extras go in key, value order; with an odd count the last key is dropped, so 5 strings
		// give 2 extras.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		start(context, intent);
	}

	/** Starts the activity; from a context that is not an activity, in a new task. */
	private static void start(Context context, Intent intent) {
		// From a context that is not an activity, Android needs FLAG_ACTIVITY_NEW_TASK to start an
		// activity, and throws without it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** MenuActivity's screens: this part's by class, the larger program's by these names. */
	public static final String SCREEN_POSTER_PRESENTERS = "POSTER_PRESENTERS", SCREEN_APP_USERS = "APP_USERS",
		SCREEN_WHOS_WHO = "WHOS_WHO", SCREEN_TEAM_MEMBERS = "TEAM_MEMBERS", SCREEN_MY_PLAN = "MY_PLAN",
		SCREEN_PRESENTATION_SEARCH = "PRESENTATION_SEARCH", SCREEN_FILTERED_PRESENTATION_SEARCH =
		"FILTERED_PRESENTATION_SEARCH", SCREEN_EXHIBITOR_SEARCH = "EXHIBITOR_SEARCH", SCREEN_DAY_BROWSER = "DAY_BROWSER",
		SCREEN_PRESENTATION_THUMBNAILS = "PRESENTATION_THUMBNAILS", SCREEN_QR_SCANNER = "QR_SCANNER",
		SCREEN_PHOTOS = "PHOTOS";

	/** MenuActivity showing the menu with that id. */
	public static void openMenu(Activity activity, int menuId) {
		// menuId goes as an int extra, unlike the string extras of openScreen.
		start(activity, new Intent(activity, MenuActivity.class).putExtra("menuId", menuId));
	}

	/** PosterSearchActivity: the posters whose field (a FIELD_ constant; null: all) equals the value. */
	public static void openPosterSearch(Activity activity, int searchType, String field, String value) {
		start(activity, new Intent(activity, PosterSearchActivity.class)
				.putExtra(PosterSearchActivity.EXTRA_SEARCH_TYPE, searchType)
				.putExtra(PosterSearchActivity.EXTRA_FIELD, field)
				.putExtra(PosterSearchActivity.EXTRA_VALUE, value));
	}

	public static void openSocialFeed(Activity activity, String url) {
		// A social feed is only opened as a URL, in the same way as openUrl.
		openUrl(activity, url);
	}

	public static void openSpeakerBios(Activity activity) {
		start(activity, new Intent(activity, BrowseSpeakers.class));
	}

	public static void openSpeakerSearch(Activity activity) {
		start(activity, new Intent(activity, PresenterSearchActivity.class));
	}

	public static void openPosterPresenters(Activity activity) {
		openScreen(activity, SCREEN_POSTER_PRESENTERS);
	}

	public static void openAppUsers(Activity activity) {
		openScreen(activity, SCREEN_APP_USERS);
	}

	public static void openWhosWho(Activity activity) {
		openScreen(activity, SCREEN_WHOS_WHO);
	}

	public static void openTeamMembers(Activity activity) {
		openScreen(activity, SCREEN_TEAM_MEMBERS);
	}

	public static void openMyPlan(Activity activity) {
		openScreen(activity, SCREEN_MY_PLAN);
	}

	public static void openPresentationThumbnails(Activity activity) {
		openScreen(activity, SCREEN_PRESENTATION_THUMBNAILS);
	}

	public static void openQrScanner(Activity activity) {
		openScreen(activity, SCREEN_QR_SCANNER);
	}

	public static void openPhotos(Activity activity) {
		openScreen(activity, SCREEN_PHOTOS);
	}

	public static void openPresentationSearch(Activity activity, int searchType, String field, String value) {
		// searchType goes as a string here, but as an int in openPosterSearch.
		openScreen(activity, SCREEN_PRESENTATION_SEARCH, "searchType", "" + searchType, "field", field, "value", value);
	}

	/** The presentation search of that type, with the filter's entries as extras. */
	public static void openFilteredPresentationSearch(Activity activity, int searchType, Map<String, String> filter) {
		// searchType is added first, so a filter entry with the same key is put later and replaces
		// it.
		List<String> extras = new ArrayList<>();
		extras.add("searchType");
		extras.add("" + searchType);
		for (Map.Entry<String, String> entry : filter.entrySet()) {
			extras.add(entry.getKey());
			extras.add(entry.getValue());
		}
		openScreen(activity, SCREEN_FILTERED_PRESENTATION_SEARCH, extras.toArray(new String[0]));
	}

	public static void openExhibitorSearch(Activity activity, int searchType, String value) {
		openScreen(activity, SCREEN_EXHIBITOR_SEARCH, "searchType", "" + searchType, "value", value);
	}

	/** The day browser, with the arguments' entries and the settings as extras. */
	public static void openDayBrowser(Activity activity, Bundle arguments, boolean showSessions, String dayBrowseSetting,
			boolean showSuperSessions) {
		List<String> extras = new ArrayList<>();
		// Every argument value becomes a string, and a null value becomes the text "null".
		for (String key : arguments.keySet()) {
			extras.add(key);
			extras.add(String.valueOf(arguments.get(key)));
		}
		// These settings come after the arguments, so they replace any argument with the same key.
		Collections.addAll(extras, "showSessions", "" + showSessions, "dayBrowseSetting", dayBrowseSetting,
				"showSuperSessions", "" + showSuperSessions);
		openScreen(activity, SCREEN_DAY_BROWSER, extras.toArray(new String[0]));
	}
}
