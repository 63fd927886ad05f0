package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.listeners.AccessLevelClickListener;

/**
 * Lets a tap through to the callbacks only when the account's access level reaches the widget's;
 * a tap below it shows the widget's access error message.
 */
public final class TileAccessFilter implements TileActions {

	private final int accountAccessLevel;
	private final TileCallbackFactory callbacks;

	public TileAccessFilter(int accountAccessLevel, TileCallbackFactory callbacks) {
		this.accountAccessLevel = accountAccessLevel;
		this.callbacks = callbacks;
	}

	@Override
	public View.OnClickListener createClickListener(HomeScreenWidget widget) {
		// The callbacks' listener is built now, once per widget, and the access check wraps it.
		// The widget's level and message are read at this time.
		return new AccessLevelClickListener(accountAccessLevel, widget.getAccessLevel(), widget.getAccessLevelErrMsg(),
				callbacks.createClickListener(widget));
	}
}
