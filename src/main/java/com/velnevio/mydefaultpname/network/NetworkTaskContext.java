package com.velnevio.mydefaultpname.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the tasks of one home screen download share: the context they run in and the URLs
 * already requested, so that an image or page named by several widgets is fetched once.
 */
public final class NetworkTaskContext {

	private final Context context;
	/**
	 * A LinkedHashSet rejects repeats and keeps the URLs in the order they were first requested.
	 */
	private final Set<String> requested = new LinkedHashSet<>();

	public NetworkTaskContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** Records the URL; false when it was requested before in this download. */
	synchronized boolean request(String url) {
		// Synchronized, so two tasks on different threads can never both claim the same URL.
		return requested.add(url);
	}

	/** The URLs requested so far, in order. */
	public synchronized List<String> getRequestedUrls() {
		// A copy, so callers can iterate over it while other tasks keep adding.
		return new ArrayList<>(requested);
	}
}
