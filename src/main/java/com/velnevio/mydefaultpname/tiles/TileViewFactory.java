package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one tile from the tile's widget.
 */
public interface TileViewFactory {

	/**
	 * CountdownWidget hands its CountdownTile to the base tile as this factory.
	 */
	View createView(Context context);
}
