package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.tiles.TileAccessFilter;
import com.velnevio.mydefaultpname.tiles.TileCallbackFactory;
import com.velnevio.mydefaultpname.tiles.TileDataSource;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.tiles.TileWallManager;

/**
 * Repaints the grab-bag screen when the grab bag it shows has been checked (downloaded and
 * stored): the stored grid of the screen's widget replaces the tiles shown. An event of another
 * widget, or a bag that is still not stored, changes nothing.
 */
final class GrabBagEventHandler implements Runnable {

	private final GrabBagActivity activity;
	private final GrabBagEvent event;

	GrabBagEventHandler(GrabBagActivity activity, GrabBagEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		// The screen shows one grab bag, but events for every widget arrive here. A screen without
		// a widget id ignores them all.
		if (activity.grabBagWidgetId == null || !activity.grabBagWidgetId.equals(event.getWidgetId())) {
			return;
		}
		HomeScreenGridRepository repo = new HomeScreenGridRepository(activity.getApplicationContext());
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", activity.getConference().getEventId());
		params.addEquals("gridType", "GrabBag");
		params.addEquals("grabBagWidgetId", activity.grabBagWidgetId);
		// findFirst gives null while this bag is still not stored, so the tiles already shown stay
		// in place.
		HomeScreenGrid grid = repo.findFirst(params);
		repo.close();
		if (grid == null) {
			return;
		}
		TileTracker tracker = activity.getTracker();
		TileWallManager wall = new TileWallManager(activity, grid, activity.scrollView, tracker);
		// The old tiles are removed first, so repeated events replace the wall instead of stacking
		// copies of it.
		activity.tiledWall.removeAllViews();
		wall.paintBackground(activity.fullView);
		wall.addTiles(activity.tiledWall, activity.getConference(), new TileAccessFilter(
				EventScribeApplication.getAccount().getAccountAccessLevel(),
				new TileCallbackFactory(activity, new TileDataSource(activity.getConference()),
						EventScribeApplication.getAccount(), tracker, activity.getConfig())));
	}
}
