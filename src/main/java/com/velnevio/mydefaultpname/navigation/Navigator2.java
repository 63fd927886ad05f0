package com.velnevio.mydefaultpname.navigation;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.home.HomeScreenDownloadService;

/**
 * Opens the app's screens. The screens of this part are opened by class, with the extras they
 * read; a screen of the larger program is opened by an implicit intent whose action is the app
 * package, a dot and the screen's name, carrying the call's arguments as extras.
 */
public final class Navigator2 {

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
}
