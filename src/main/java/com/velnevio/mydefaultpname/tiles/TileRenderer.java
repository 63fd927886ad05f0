package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

/**
 * A tile of the wall: builds its view for a row of the wall.
 */
public interface TileRenderer {

	/**
	 * The wall sets margins on the returned view's layout params, so they must be
	 * MarginLayoutParams.
	 */
	View createView(Context context);
}
