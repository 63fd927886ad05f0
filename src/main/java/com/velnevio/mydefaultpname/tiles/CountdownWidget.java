package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Tile counting down the days, hours, minutes and seconds to the widget's start; its view is
 * built by CountdownTile, which reads imageLoader and displayOptions directly.
 */
public final class CountdownWidget extends BaseTile {

	/**
	 * Package-private because CountdownTile reads them. As initializers run in order, both are set
	 * before the factory below is built.
	 */
	ImageLoader imageLoader = ImageLoaderFactory.create(0);
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	private TileViewFactory viewFactory = new CountdownTile(this);

	public CountdownWidget(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
		super(grid, widget, session, columns, actions);
		// Set in the body because the field above is only initialized after super returns.
		setViewFactory(viewFactory);
	}
}
