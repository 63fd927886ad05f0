package com.velnevio.mydefaultpname.grabbag.event;

/**
 * Posted when the grab-bag grid of a widget has been checked and, if it could be, stored.
 */
public final class GrabBagEvent {

	/**
	 * The screen matches this against its own widget id with equals; events of other widgets are
	 * ignored there.
	 */
	private final String widgetId;

	public GrabBagEvent(String widgetId) {
		this.widgetId = widgetId;
	}

	/** The grab-bag widget's id, as the grid's grabBagWidgetId holds it. */
	public String getWidgetId() {
		return widgetId;
	}
}
