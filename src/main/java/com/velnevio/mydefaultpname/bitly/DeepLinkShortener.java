package com.velnevio.mydefaultpname.bitly;

import android.content.Context;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.context.HomeScreenContext;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the event server of the link's event to shorten a deep link (GET {serverUrl}/app/shorten
 * ?url=..., answered with the short link as text) and stores the short link with the BitlyData.
 * Runs off the main thread; a link that cannot be shortened is logged and not stored.
 */
public final class DeepLinkShortener implements Runnable {

	static final String PATH = "/app/shorten";
	private static final String TAG = "DeepLinkShortener";

	private final Context context;
	private final BitlyData bitlyData;
	private final String longUrl;

	public DeepLinkShortener(Context context, BitlyData bitlyData, String longUrl) {
		// The application context, so a running task holds no activity.
		this.context = context.getApplicationContext();
		this.bitlyData = bitlyData;
		this.longUrl = longUrl;
	}

	@Override
	public void run() {
		AppInfo app = HomeScreenContext.forEvent(bitlyData.getAppEventID()).getApp();
		// HttpUrl.parse gives null for a URL it cannot parse. A missing app, a missing server URL
		// and a bad URL all end in the warning below.
		HttpUrl url = app == null || app.getServerUrl() == null ? null : HttpUrl.parse(app.getServerUrl() + PATH);
		if (url == null) {
			Log.w(TAG, "No event server to shorten " + longUrl);
			return;
		}
		// addQueryParameter encodes the long link as a query value.
		Request request = new Request.Builder().url(url.newBuilder().addQueryParameter("url", longUrl).build()).build();
		// try-with-resources closes the response and its body on every path.
		try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
			if (!response.isSuccessful()) {
				Log.w(TAG, "Shortening refused: " + response.code());
				return;
			}
			// Set only after a successful answer, so a failure changes nothing.
			bitlyData.setLongUrl(longUrl);
			// Trimmed, so a trailing newline of the text answer does not end up in the stored
			// link.
			bitlyData.setShortUrl(response.body().string().trim());
			new BitlyRepository(context).store(bitlyData);
		} catch (IOException e) {
			Log.w(TAG, "Link not shortened: " + longUrl, e);
		}
	}
}
