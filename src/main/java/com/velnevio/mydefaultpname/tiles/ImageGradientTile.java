/*
 * Builds a home-screen tile whose view comes from ImageGradientTileViewFactory, which reads the
 * package-private image loader and exact-scale display options held here to load its images.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ImageGradientTile extends BaseTile {
	
    ImageLoader imageLoader = ImageLoaderFactory.create(0);
    DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Field initializers run after super(...) returns, so this factory already exists when the
     * constructor hands it to setViewFactory.
     */
    private TileViewFactory viewFactory = new ImageGradientTileViewFactory(this);
    
    public ImageGradientTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext context, int columns, TileActions actions) {
        super(grid, widget, context, columns, actions);
        setViewFactory(viewFactory);
    }
}
