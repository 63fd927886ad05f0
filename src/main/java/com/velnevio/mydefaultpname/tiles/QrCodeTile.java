/*
 * QR tile that holds the image loader and EXACTLY-scale display options that QrCodeTileView uses
 * for its background image, and registers that view as BaseTile's factory.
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
 * A tile for displaying qr info on the page as a view.
 */
public final class QrCodeTile extends BaseTile {

	ImageLoader imageLoader = ImageLoaderFactory.create(0);
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();


	/**
	 * Field initializers run in order after super() returns, so this factory is ready when the
	 * constructor passes it to setViewFactory.
	 */
	private TileViewFactory viewFactory = new QrCodeTileView(this);

	public QrCodeTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
		super(grid, widget, session, columns, actions);
		setViewFactory(viewFactory);
	}

}
