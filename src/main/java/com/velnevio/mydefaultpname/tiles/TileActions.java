package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * What a tap on a widget's tile does.
 */
public interface TileActions {

	/**
	 * TileCallbackFactory opens things; TileAccessFilter wraps it with the access check.
	 */
	View.OnClickListener createClickListener(HomeScreenWidget widget);
}
