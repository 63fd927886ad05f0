package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.background.BackgroundTaskRunner;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

/**
 * The application: app-wide access to the context and the current event, whose id is the
 * preference "loadedEventID".
 */
public class EventScribeApplication extends Application {

	public static final String LOADED_EVENT_ID = "loadedEventID";

	private static EventScribeApplication instance;
	private static OkHttpClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything the image loader setup or the background runner reaches can
		// already use getAppContext.
		instance = this;
		// The image loader is one per process, so it is set up only once.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		// Without a loaded event getSettings is null, and the runner then starts nothing.
		new BackgroundTaskRunner(this, getSettings()).run();
	}

	public static Context getAppContext() {
		return instance;
	}

	/** The user's account for the current event, or null. */
	public static Account getAccount() {
		// The preference is read on every call, so changing "loadedEventID" switches the event
		// from the next call on.
		return HomeScreenContext.forEvent(PreferenceUtils.getString(LOADED_EVENT_ID)).getAccount();
	}

	/** The current event's config, or null. */
	public static Config getSettings() {
		return HomeScreenContext.forEvent(PreferenceUtils.getString(LOADED_EVENT_ID)).getConfig();
	}

	/** The stored app info of the current event, or null. */
	public static AppInfo getCurrentEvent() {
		return HomeScreenContext.forEvent(PreferenceUtils.getString(LOADED_EVENT_ID)).getApp();
	}

	/** The one HTTP client of the app, shared by every request. */
	public static synchronized OkHttpClient getHttpClient() {
		// Synchronized, so two first calls at once still make only one client.
		if (httpClient == null) {
			httpClient = new OkHttpClient();
		}
		return httpClient;
	}
}
