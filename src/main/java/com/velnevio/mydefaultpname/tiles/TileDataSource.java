package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a tapped tile hands to the screen it opens.
 */
public final class TileDataSource {

	private final HomeScreenContext session;

	public TileDataSource(HomeScreenContext session) {
		this.session = session;
	}

	/** The extras of the widget's screen: event, client, widget id and the widget's heading. */
	Map<String, String> getExtras(HomeScreenWidget widget) {
		// LinkedHashMap keeps the extras in the order they are put.
		Map<String, String> extras = new LinkedHashMap<>();
		extras.put("eventId", session.getEventId());
		extras.put("clientId", session.getClientId());
		// The id goes as text, like every extra here.
		extras.put("widgetId", "" + widget.getId());
		extras.put("title", widget.getHeading());
		return extras;
	}
}
