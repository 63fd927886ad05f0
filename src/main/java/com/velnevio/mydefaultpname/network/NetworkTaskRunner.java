package com.velnevio.mydefaultpname.network;

import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A task of the home screen download that fetches images into the image loader's memory and disk
 * caches and web pages through the HTTP client, so that they show at once later. A failed fetch
 * is logged and skipped.
 */
public abstract class NetworkTaskRunner {

	private static final String TAG = "NetworkTaskRunner";

	/**
	 * Both caches are on, so the preloaded image is kept for its later display.
	 */
	private static final DisplayImageOptions CACHED = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	protected final NetworkTaskContext context;
	protected final HomeScreenContext homeScreenContext;

	protected NetworkTaskRunner(NetworkTaskContext context, HomeScreenContext homeScreenContext) {
		this.context = context;
		this.homeScreenContext = homeScreenContext;
	}

	public abstract void preloadImages();

	protected final void preloadImage(String url) {
		// The URL is recorded before the fetch, so a failed fetch is not tried again in the same
		// download.
		if (!context.request(url)) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		// The image loader is one for the whole process; it gets the default setup only if nothing
		// has set it up before.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getContext()));
		}
		// loadImageSync blocks until the image is loaded, so this must run off the main thread.
		if (loader.loadImageSync(url, CACHED) == null) {
			Log.w(TAG, "image not loaded: " + url);
		}
	}

	protected final void preloadWebLink(String url) {
		if (!context.request(url)) {
			return;
		}
		Request request = new Request.Builder().url(url).build();
		// execute blocks; try-with-resources closes the response even when reading the body fails.
		try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
			// The body is read in full and then dropped; an error status is not an IOException, so
			// it is read without a warning.
			response.body().bytes();
		} catch (IOException e) {
			Log.w(TAG, "web link not loaded: " + url, e);
		}
	}
}
