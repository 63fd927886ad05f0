/*
 * Turns one image-gradient tile's widget settings into a RelativeLayout that sits in a TableRow
 * and stacks layers in insertion order: a center-cropped background image, a bottom gradient
 * overlay, an icon and an HTML caption. Images load through the owning tile's imageLoader and
 * displayOptions, with URLs built from the grid's image base URL. Icon and caption are placed
 * relative to each other through the ids homeScreenIconId and homeScreenCaptionId, so the caption
 * step edits the icon's existing layout params. An optional background color, border and touch
 * highlight follow, and the click listener is attached last.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.TintBitmapProcessor;
import com.velnevio.mydefaultpname.utils.ColorUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

/**
 * Keeps no state besides the tile it renders; each createView call builds a fresh view tree.
 */
final class ImageGradientTileViewFactory implements TileViewFactory {
    
	private final ImageGradientTile tile;
	
	ImageGradientTileViewFactory(ImageGradientTile tile) {
		this.tile = tile;
	}
	
	@Override
	public View createView(Context c) {
        
        RelativeLayout view = new RelativeLayout(c);
        
        if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
        	view.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }
        
        // Width 0 with a weight lets the TableRow share its width among tiles by weight, while the
        // height is fixed to the computed tile height truncated to whole pixels.
        int rowheight = (int) tile.computeTileHeight(c);
        
        float weight = tile.computeWidth(c);
        
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, rowheight);
        params.weight = weight;
        view.setLayoutParams(params);
        
        // Pixel width of the tile, used as the max width of both the background image and the
        // icon.
        int imageWidth = tile.computeWidthPixels(c);
        
        // Add the background image
        if (StringUtils.isNotEmpty(tile.getWidget().getBgImage())) {
        	CustomRoundedImageView bgImage = new CustomRoundedImageView(view.getContext());
        	bgImage.setCornerRadius(tile.getWidget().getBorderRadius());
        	// A border is drawn only when a border color is set and the width is positive; a zero
        	// or negative width leaves the image unbordered.
        	if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
        		bgImage.setBorderWidth(tile.getWidget().getBorderWidth());
        		bgImage.setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
        	}
        	RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bgImage.setLayoutParams(bgParams);
            bgImage.setMaxWidth(imageWidth);
            bgImage.setAdjustViewBounds(true);
    	    bgImage.setCropToPadding(true);
            bgImage.setScaleType(ScaleType.CENTER_CROP);
            // The image name is joined to the base URL with a slash, so a base ending in images
            // and a name bg.png yield images/bg.png.
            tile.imageLoader.displayImage(
            		bgImage,
            		tile.getGrid().getImageBaseUrl() + "/" + tile.getWidget().getBgImage(),
            		tile.displayOptions);
    	    view.addView(bgImage);
        }
        
        // Add the gradient image
        if (tile.getWidget().isBgImageGradOn()) {
        	// The overlay spans the full width at its drawable's own height, pinned to the bottom
        	// edge and stretched with FIT_XY; being added after the background image, it draws on
        	// top of it.
        	CustomRoundedImageView gradient = new CustomRoundedImageView(view.getContext());
        	gradient.setCornerRadius(tile.getWidget().getBorderRadius());
        	RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        	gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradient.setLayoutParams(gradientParams);
            gradient.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.bottom_gradient));
            gradient.setScaleType(ScaleType.FIT_XY);
    	    view.addView(gradient);
        }
        
        // Stays null unless an icon is added; the caption step checks it before adding rules to
        // the icon's layout params.
        View iconView = null;
        
        // Add the icon image
        if (StringUtils.isNotEmpty(tile.getWidget().getIconName())) {
        	
        	CustomRoundedImageView icon = new CustomRoundedImageView(view.getContext());
        	
        	RelativeLayout.LayoutParams iconParams;
        	
        	// Left or right icons take their natural width and the full height at that edge; any
        	// other value, including null, makes the icon fill the tile.
        	if ("left".equals(tile.getWidget().getIconJustification())) {
            	iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            	iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if ("right".equals(tile.getWidget().getIconJustification())) {
            	iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            	iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
	            iconParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        	
        	// The top margin of one double_spacer applies in all three justification cases.
        	iconParams.setMargins(0, view.getContext().getResources().getDimensionPixelSize(R.dimen.double_spacer), 0, 0);
        	
            icon.setLayoutParams(iconParams);
            icon.setMaxWidth(imageWidth);
            icon.setAdjustViewBounds(true);
	    	icon.setCropToPadding(true);
	    	
	    	// With a tint set, the loaded bitmap passes through a TintBitmapProcessor built from
	    	// the widget's tint before it is shown.
	    	if (tile.getWidget().hasIconTint()) {
            	tile.imageLoader.displayImage(
                		icon,
                		tile.getGrid().getImageBaseUrl() + "/" + tile.getWidget().getIconName(),
                		tile.displayOptions,
                		new TintBitmapProcessor(tile.getWidget().getIconTint()));
            } else {
            	tile.imageLoader.displayImage(
                		icon,
                		tile.getGrid().getImageBaseUrl() + "/" + tile.getWidget().getIconName(),
                		tile.displayOptions);
            }
	    	
	    	// This id lets the caption's RIGHT_OF or LEFT_OF rule refer to the icon.
	    	icon.setId(R.id.homeScreenIconId);
	    	iconView = icon;
	    	
    	    view.addView(icon);
        }
        
        // Add the caption text
        if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
            TextView caption = new TextView(view.getContext());
            // A missing or malformed heading color keeps the default text color.
            caption.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getHeadingColor(), caption.getCurrentTextColor()));
            RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            
            // padd is a fixed 5 pixels; padding becomes the caption's bottom margin further down.
            int padding, padd = 5, justifyFlag;
            
            if ("left".equals(tile.getWidget().getHeadingJustification())) {
            	justifyFlag = Gravity.LEFT;
            } else if ("right".equals(tile.getWidget().getHeadingJustification())) {
            	justifyFlag = Gravity.RIGHT;
            } else {
            	justifyFlag = Gravity.CENTER_HORIZONTAL;
            }
            
            // Top leaves the caption at the layout's top with a 5 pixel bottom margin; bottom pins
            // it to the bottom edge with a triple_spacer bottom margin; center adds vertical
            // centering; any other value gets the 5 pixel margin and no positioning rule.
            if ("top".equals(tile.getWidget().getHeadingLocation())) {
        			padding = padd;
            } else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
            	captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            	padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
            } else {
            	if ("center".equals(tile.getWidget().getHeadingLocation())) {
            		captionParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            	}
            	padding = padd;
            }
            
            // Margins are set only when the widget's height value for this device size is above 2;
            // a value of 2 or less leaves the caption flush with the edges.
            if (tile.getWidget().getHeight(tile.isPhoneSized(view.getContext())) > 2) {
            	captionParams.setMargins(padd, padd, padd, padding);
            }
            
            // A caption beside a left or right icon fills the height and is centered vertically
            if ("left".equals(tile.getWidget().getIconJustification())) {
            	
            	// Replacing the params here drops the bottom alignment, centering and margins
            	// chosen above, so a caption beside an icon keeps only its side rule plus the
            	// vertical centering OR-ed into its gravity.
            	captionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                captionParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                justifyFlag = justifyFlag | Gravity.CENTER_VERTICAL;
            } else if ("right".equals(tile.getWidget().getIconJustification())) {
            	captionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                captionParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                justifyFlag = justifyFlag | Gravity.CENTER_VERTICAL;
            }

    	    caption.setGravity(justifyFlag);
    	    
    	    if (iconView != null) {
    	    	// With an icon present, the icon goes below the caption for a top heading and
    	    	// above it for a bottom one; the caption's id is only set further down, which
    	    	// works because RelativeLayout resolves these rules by id at layout time.
    	    	RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
    	    	
    	    	if ("top".equals(tile.getWidget().getHeadingLocation())) {
    				iconLayout.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
    	        } else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
    	        	iconLayout.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
    	        	// A bottom heading also gets a spacer-sized bottom margin, replacing any
    	        	// bottom margin set earlier.
    	        	captionParams.bottomMargin = caption.getContext().getResources().getDimensionPixelSize(R.dimen.spacer);
    	        } else {
    	        	if ("center".equals(tile.getWidget().getHeadingLocation())) {
    	        	}
    	        }
    	    }
    	    
            caption.setLayoutParams(captionParams);
            caption.setId(R.id.homeScreenCaptionId);
            
            if (tile.getWidget().isBold()) {
            	// The heading is always parsed as HTML; bold wraps it in b tags first, so a
            	// heading Hi is parsed as <b>Hi</b>.
            	caption.setText(Html.fromHtml("<b>" + tile.getWidget().getHeading() + "</b>"));
            } else {
            	caption.setText(Html.fromHtml(tile.getWidget().getHeading()));
            }
	    	
            float fontSize = tile.getIconTextSize(view.getContext(), tile.getWidget().getFontSize());
	    	
	    	// The computed size is applied as raw pixels, not as scaled sp units.
	    	caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	    view.addView(caption);
        }
        
        if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
        	int color = ColorParser.parseColor(tile.getWidget().getBgRGBA());
        	// A GradientDrawable lets the fill share the widget's corner radius; the stroke is
        	// twice the border width, so a width of 3 draws a 6 pixel stroke.
        	GradientDrawable gradientDrawable = new GradientDrawable();
        	gradientDrawable.setCornerRadius(tile.getWidget().getBorderRadius()); 
        	gradientDrawable.setColor(color);
        	if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
        		gradientDrawable.setStroke(tile.getWidget().getBorderWidth() * 2, ColorParser.parseColor(tile.getWidget().getBorderColor()));
        	}
        	view.setBackground(gradientDrawable);
        	// The highlight listener gets the color as eight hex digits with alpha first, so
        	// 0x80FF0000 is passed as #80FF0000.
        	view.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", color)));
        }
        
    	// The click listener is attached in every case, even when no layer was added.
    	view.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));
        
        return view;
    }
}
