/*
 * Builds a simple image tile: a RelativeLayout in a TableRow holding one rounded, optionally
 * bordered image loaded from the grid's base URL, over a GradientDrawable background that carries
 * the corner radius, border stroke and optional fill color. A click listener is always attached,
 * and a touch highlight only when a fill color is set.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.home.ScaleTypes;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

final class SimpleImageTileViewFactory implements TileViewFactory {
    
	private final SimpleImageTile tile;
	
	SimpleImageTileViewFactory(SimpleImageTile tile) {
		this.tile = tile;
	}
	
	@Override
	public View createView(Context c) {
		
        RelativeLayout view = new RelativeLayout(c);
		
		if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
        	view.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }
        
        int rowheight = (int) tile.computeTileHeight(c);
        
        float weight = tile.computeWidth(c);
        
        TableRow.LayoutParams params;
        
        // Full width rectangle with image
        if (weight == tile.getColumns()) {
            // When the weight equals the column count, for example 4.0 with 4 columns, the tile
            // fills the row's height instead of using the computed height.
            params = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
        } else {
            params = new TableRow.LayoutParams(0, rowheight);
        }
        
        params.weight = weight;
        view.setLayoutParams(params);
        
        int imageWidth = tile.computeWidthPixels(c);
        
        // Add the background image
        if (StringUtils.isNotEmpty(tile.getWidget().getImageName())) {
        	CustomRoundedImageView image = new CustomRoundedImageView(view.getContext());
        	image.setCornerRadius(tile.getWidget().getBorderRadius());
        	// The image gets a border only when a color is set and the width is positive.
        	if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
        		image.setBorderWidth(tile.getWidget().getBorderWidth());
        		image.setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
        	}
        	RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            image.setLayoutParams(imageParams);
            image.setMaxWidth(imageWidth);
            image.setCropToPadding(true);
            image.setAdjustViewBounds(true);
            // Fit modes 3 and 2 are applied by the view itself
            if (tile.getWidget().getFitMode() == CustomRoundedImageView.FIT_HEIGHT || tile.getWidget().getFitMode() == CustomRoundedImageView.FIT_WIDTH) {
            	image.setFitMode(tile.getWidget().getFitMode());
            } else {
            	// Every other fit mode is mapped to an ImageView ScaleType by
            	// ScaleTypes.toScaleType.
            	ScaleType fitType = ScaleTypes.toScaleType(tile.getWidget().getFitMode());
            	image.setScaleType(fitType);
            }
            
            // The image name is joined to the base URL with a slash.
            tile.imageLoader.displayImage(image,
            		tile.getGrid().getImageBaseUrl() + "/" + tile.getWidget().getImageName(),
            		tile.displayOptions);
    	    view.addView(image);
        }
        
        // The background drawable is set even without a fill color, so the corner radius and
        // border stroke still show; the stroke is twice the border width, so 2 gives 4 pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
    	gradientDrawable.setCornerRadius(tile.getWidget().getBorderRadius()); 
    	
    	if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
        	gradientDrawable.setStroke(tile.getWidget().getBorderWidth() * 2, ColorParser.parseColor(tile.getWidget().getBorderColor()));
        }
    	
    	if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
        	int color = ColorParser.parseColor(tile.getWidget().getBgRGBA());
        	gradientDrawable.setColor(color);
        	// The highlight gets the fill color as eight hex digits with alpha first; with no fill
        	// color the tile has no touch listener.
        	view.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", color)));
        }
    	
    	view.setBackground(gradientDrawable);
    	
    	// Clicks are handled by the tile's actions for this widget in every case.
    	view.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));
        
        return view;
	}
}
