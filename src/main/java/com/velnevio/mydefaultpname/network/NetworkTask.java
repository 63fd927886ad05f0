package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.context.HomeScreenContext;

/**
 * A check that the home screen download runs over the event's stored grid.
 */
public abstract class NetworkTask {

	protected final HomeScreenContext homeScreenContext;

	/**
	 * The context whose stored grid the checks read; it is set once here.
	 */
	protected NetworkTask(HomeScreenContext homeScreenContext) {
		this.homeScreenContext = homeScreenContext;
	}

	/** Whether the stored grid has a widget whose grab bag can be fetched. */
	public abstract boolean hasGrabBagWidget();

	/** Fetches and stores what the widgets link to; false when any fetch failed. */
	public abstract boolean allWidgetsValid();
}
