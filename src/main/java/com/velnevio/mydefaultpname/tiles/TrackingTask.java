/*
 * Runnable that hands one prepared ReportingData to its tracker's reporter, so TileTracker can
 * send it off the caller's thread.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.reporting.ReportingData;

final class TrackingTask implements Runnable {
	
	final TileTracker tracker;
	final ReportingData data;
	
	TrackingTask(TileTracker tracker, ReportingData data) {
		this.tracker = tracker;
		this.data = data;
	}

	@Override
	public void run() {
		tracker.reporter.send(data);
	}
}
