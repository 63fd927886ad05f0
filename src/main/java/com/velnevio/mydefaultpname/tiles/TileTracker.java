package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingService;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

/**
 * Tracks Tile taps and views for analytics.
 */
public final class TileTracker {

	private String appEventId;
	ReportingService reporter;

	/**
	 * @param reporter
	 *            the {@link ReportingService} that will send the message
	 * @param appEventId
	 *            the event ID associated with the message
	 */
	public TileTracker(ReportingService reporter, String appEventId) {
		this.reporter = reporter;
		this.appEventId = appEventId;
	}

	public void trackViewed(HomeScreenWidget hsw) {
		track("" + hsw.getId(), "ItemViewed");
	}

	public void trackTapped(HomeScreenWidget hsw) {
		track("" + hsw.getId(), "ItemTapped");
	}
	
	public void trackViewed(Banner b) {
		track("" + b.getId(), "ItemViewed");
	}

	public void trackTapped(Banner b) {
		track("" + b.getId(), "ItemTapped");
	}
	
	public void trackViewed(StickyBanner s) {
		track("" + s.getId(), "ItemViewed");
	}

	public void trackTapped(StickyBanner s) {
		track("" + s.getId(), "ItemTapped");
	}
	
	public void trackViewed(AdView a) {
		track("" + a.getId(), "ItemViewed");
	}
	
	public void trackTapped(SecondaryMenuButton smb) {
		track("" + smb.getAction(), "ItemTapped");
	}
	
	/**
	 * Tracks a view of a {@link DocumentData}.
	 * 
	 * @param document the data to reference for tracking; its tracker id is used.
	 */
	public void trackViewed(DocumentData document) {
		track(document.getTrackerId(), "ItemViewed");
	}

	/**
	 * Tracks a tap on a {@link DocumentData}.
	 * 
	 * @param document the data to reference for tracking; its tracker id is used.
	 */
	public void trackTapped(DocumentData document) {
		track(document.getTrackerId(), "ItemTapped");
	}
	
	/**
	 * Tracks a view of a {@link DocumentAssetData}.
	 * 
	 * @param document the data to reference for tracking; its tracker id is used.
	 */
	public void trackViewed(DocumentAssetData document) {
		track(document.getTrackerId(), "ItemViewed");
	}
	
	/**
	 * Tracks a tap on a {@link DocumentAssetData}.
	 * 
	 * @param document the data to reference for tracking; its tracker id is used.
	 */
	public void trackTapped(DocumentAssetData document) {
		track(document.getTrackerId(), "ItemTapped");
	}

	/**
	 * Each event carries the event id and the current time in whole seconds, e.g. 1700000000123 ms
	 * becomes "1700000000".
	 */
	private void track(
			String dataId,
			String dataType) {
		ReportingData data = new ReportingData();
		data.setDataId(dataId);
		data.setDataType(dataType);
		data.setAppEventID(appEventId);
		data.setExtraData(""+System.currentTimeMillis()/1000);
		// Sending runs on a new thread per event so the caller never blocks on reporting; no
		// ordering between events is kept.
		new Thread(new TrackingTask(this, data)).start();
	}
}
