/*
 * Builds the view for an image tile: a RelativeLayout sized for its table row, holding an optional
 * rounded image chosen by orientation, plus an optional background color with a touch highlight
 * and a click listener. Sizing, the image and the actions come from the ImageTile model and its
 * widget.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.home.ScaleTypes;
import com.velnevio.mydefaultpname.utils.DialogUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

/**
 * Builds the view for an image tile
 */
final class ImageTileBuilder implements TileViewFactory {

    /**
     * Model whose widget, grid, image loader and display options every createView call reads.
     */
    final ImageTile tile;
    
    /**
     * @param tile Image Tile that this viewBuilder is for
     */
    ImageTileBuilder(final ImageTile tile) {
        this.tile = tile;
    }

    /**
     * Creates the view from the given context, displays the given widget
     * @param context context for the view
     * @return view that represents the Image Tile
     */
    @Override
    public final View createView(final Context context) {
        
        RelativeLayout rl = new RelativeLayout(context);

        if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
            rl.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }

        TableRow.LayoutParams tlp;

        // A full-screen tile fills its parent and spans all grid columns instead of taking a
        // weighted share.
        if (tile.getWidget().isFullScreen()) {
            tlp = new TableRow.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tlp.span = tile.getColumns();
        } else {
            int tileHeightPixels = (int) tile.computeTileHeight(context);
            float computeWidth = tile.computeWidth(context);
            // A tile whose weight equals the column count fills the whole row, so it matches the
            // row height; narrower tiles get the computed pixel height.
            if (computeWidth == tile.getColumns()) {
                tlp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT);
            } else {
                tlp = new TableRow.LayoutParams(0, tileHeightPixels);
            }
            tlp.weight = computeWidth;
        }

        rl.setLayoutParams(tlp);

        // Add the landscape or portrait image
        if (StringUtils.isNotEmpty(tile.getWidget().getLandImage()) || StringUtils.isNotEmpty(tile.getWidget().getPortImage())) {

            // Create a custom ImageView
            CustomRoundedImageView iconImageView = new CustomRoundedImageView(rl.getContext());
            // The image view gets the widget's corner radius, plus a border only when both color
            // and a positive width are set.
            iconImageView.setCornerRadius(tile.getWidget().getBorderRadius());
            
            if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
                iconImageView.setBorderWidth(tile.getWidget().getBorderWidth());
                iconImageView.setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }

            // Set view's layout parameters
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 
                RelativeLayout.LayoutParams.MATCH_PARENT);

            iconImageView.setLayoutParams(llp);

            // Both caps follow the tile's orientation: landscape uses the long side for width and
            // the short side for height, portrait the reverse.
            int maxWidth = tile.isLandscape(iconImageView.getContext()) ? DialogUtils.getLongSide() : DialogUtils.getShortSide();
            iconImageView.setMaxWidth(maxWidth);

            // Figure out the maximum height that the image can be
            // Take into account the status bar, menu bar and header bar
            int maxHeight = tile.isLandscape(iconImageView.getContext()) ? DialogUtils.getShortSide() : DialogUtils.getLongSide();
            float headerScale;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                headerScale = DialogUtils.getLongSide() / 2048f;
            } else {
                headerScale = DialogUtils.getShortSide() / 1536f;
            }
            // Subtracts a scaled header, the secondary menu height and the header bar height; for
            // example, in portrait with a 1080px short side the scale is 1080/1536≈0.703, giving
            // (int)126.56−1=125px for the header.
            maxHeight = (int) ((int) (maxHeight - ((int) (headerScale * 180f) - 1)
                    - context.getResources().getDimension(R.dimen.json_secondary_menu_height))
                    - context.getResources().getDimension(R.dimen.header_bar_height));

            // getIdentifier returns 0 when the system status bar dimension is not found, so
            // nothing is subtracted then.
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                                                         "dimen", "android");
            int result = 0;
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            maxHeight -= result;

            iconImageView.setMaxHeight(maxHeight);

            iconImageView.setCropToPadding(true);
            iconImageView.setAdjustViewBounds(true);

            // FIT_HEIGHT and FIT_WIDTH are handled by the custom view's own fit mode; any other
            // value is mapped to a standard ImageView scale type.
            if (tile.getWidget().getFitMode() == CustomRoundedImageView.FIT_HEIGHT 
                    || tile.getWidget().getFitMode() == CustomRoundedImageView.FIT_WIDTH) {
                iconImageView.setFitMode(tile.getWidget().getFitMode());
            } else {
                iconImageView.setScaleType(ScaleTypes.toScaleType(tile.getWidget().getFitMode()));
            }

            String appImage;
            // Only one of the two images is shown, chosen by orientation; the load runs whenever
            // either name is non-empty, so the chosen one may be empty.
            if (tile.isLandscape(iconImageView.getContext())) {
                appImage = tile.getWidget().getLandImage();
            } else {
                appImage = tile.getWidget().getPortImage();
            }

            tile.imageLoader.displayImage(iconImageView,
                tile.getGrid().getImageBaseUrl() + '/' + appImage,
                tile.displayOptions);

            rl.addView(iconImageView);
        }

        // The background color is parsed to ARGB and also passed to the highlight listener as an
        // 8-digit hex string, for example "#FF3366CC".
        if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
            
            int bgColor = ColorParser.parseColor(tile.getWidget().getBgRGBA());
            
            Drawable drawable = new ColorDrawable(bgColor);
            rl.setBackground(drawable);
            rl.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", bgColor)));
        }

        // Every image tile gets the click listener its actions build for this widget.
        rl.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));
        
        return rl;
        
    }
}
