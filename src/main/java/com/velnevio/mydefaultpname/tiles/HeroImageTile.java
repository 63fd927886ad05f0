/*
 * Tile built around its widget's three hero image names. It registers a HeroTileBuilder, created
 * with this tile, as its view factory. It also offers package-visible helpers that share this
 * tile's image loader and exact-scale display options: a square image builder and checks for the
 * presence of hero images and for icon alignment.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class HeroImageTile extends BaseTile {


    // Image Loader
    ImageLoader imageLoader = ImageLoaderFactory.create(0);

    DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    public HeroImageTile(
            HomeScreenGrid grid,
            HomeScreenWidget widget,
            HomeScreenContext context,
            int columns,
            TileActions actions) {
        super(grid, widget, context, columns, actions);

        // Field initializers, including tileViewFactory below, run after super returns, so the
        // factory passed here is already set.
        setViewFactory(tileViewFactory);
    }

    private TileViewFactory tileViewFactory = new HeroTileBuilder(this);


    // Square image of the given size, loaded from the grid's image base url
    View createHeroImage(Context context, String imageName, int size) {
        CustomRoundedImageView image = new CustomRoundedImageView(context);
        // The size in pixels sets both sides. The width cap with adjustViewBounds keeps the loaded
        // image from outgrowing the square, and CENTER_CROP fills it by cropping the overflow.
        image.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        image.setMaxWidth(size);
        image.setAdjustViewBounds(true);
        image.setCropToPadding(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL joins the grid's image base URL and the image name with a slash.
        imageLoader.displayImage(image, getGrid().getImageBaseUrl() + "/" + imageName, displayOptions);
        return image;
    }


    boolean hasHeroImage() {
        // True when at least one of the three names is non-empty; false when all three are null or
        // empty.
        return StringUtils.isNotEmpty(getWidget().getHeroImage1())
                || StringUtils.isNotEmpty(getWidget().getHeroImage2())
                || StringUtils.isNotEmpty(getWidget().getHeroImage3());
    }


    /**
     * True if the widget's icon is justified "right"; the heading then sits left of the hero
     * images.
     */
    boolean isIconRightAligned() {
        return "right".equals(getWidget().getIconJustification());
    }
}
