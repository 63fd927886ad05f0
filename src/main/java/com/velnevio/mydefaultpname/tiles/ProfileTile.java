/*
 * Profile-photo tile that holds the image loader and EXACTLY-scale display options that
 * ProfileTileView reads through its tile reference, and registers that view as BaseTile's factory.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * A tile that displays the account's profile photo.
 */
public final class ProfileTile extends BaseTile {

	ImageLoader imageLoader = ImageLoaderFactory.create(0);
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();


	/**
	 * Declared after the loader fields, so they are initialized first, and all three exist before
	 * the constructor body calls setViewFactory.
	 */
	private TileViewFactory viewFactory = new ProfileTileView(this);

	public ProfileTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
		super(grid, widget, session, columns, actions);
		setViewFactory(viewFactory);
	}

}
