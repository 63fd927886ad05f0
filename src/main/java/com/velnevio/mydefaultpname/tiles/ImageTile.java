/*
 * Tile model for a single landscape or portrait image, using ImageTileBuilder as its view factory.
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
 * Tile that displays a landscape or portrait image
 */
public final class ImageTile extends BaseTile {

    /**
     * The image loader and exact-scale display options are shared with ImageTileBuilder, which
     * reads them when loading the tile's image.
     */
    ImageLoader imageLoader = ImageLoaderFactory.create(0);
    DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Field initializers run after the super constructor returns, so this builder already exists
     * when the constructor body hands it to setViewFactory.
     */
    private TileViewFactory viewBuilder = new ImageTileBuilder(this);

    public ImageTile(HomeScreenGrid grid, HomeScreenWidget widget, final HomeScreenContext context, int columns, final TileActions actions) {
        super(grid, widget, context, columns, actions);

        this.setViewFactory(viewBuilder);
    }
}
