/*
 * Tile whose layout comes from its widget's rows of sub-widgets. It hands all view building to a
 * ComposedTileViewFactory, which reads this tile's widget, grid, click actions, image loader and
 * display options.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ComposedTile extends BaseTile {

    // Image Loader
    ImageLoader imageLoader = ImageLoaderFactory.create(0);
    /**
     * Loaded images are scaled to exactly fit their target views, and the factory passes these
     * options with every sub-widget image it loads.
     */
    DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    public ComposedTile(
            HomeScreenGrid grid,
            HomeScreenWidget widget,
            HomeScreenContext context,
            int columns,
            TileActions actions) {
        super(grid, widget, context, columns, actions);

        // Java runs field initializers after super returns, so tileViewFactory below is already
        // set when it is passed here.
        setViewFactory(tileViewFactory);
    }

    private TileViewFactory tileViewFactory = new ComposedTileViewFactory(this);
}
