/*
 * Builds the Android view for a hero tile from the HeroImageTile model it wraps, reading layout
 * numbers, images, colors, heading text and click actions from the tile and its widget. createView
 * stacks children in a RelativeLayout in a fixed order: an optional background image, an optional
 * icon, an optional heading, then a right-aligned strip of up to three hero images. Later children
 * draw over earlier ones. The heading and icon find each other through the view ids
 * homeScreenIconId, homeScreenCaptionId and heroIconHolderId. The root then gets an optional
 * rounded background with a touch highlight, and always a click listener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.ColorUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

/**
 * Builds the view for a hero image tile
 */
final class HeroTileBuilder implements TileViewFactory {
    
    /**
     * Model read on every createView call; its imageLoader, displayOptions and actions are shared
     * with the view it builds.
     */
    final HeroImageTile tile;

    /**
     *
     * @param heroImageTile The tile object that is the model
     */
    HeroTileBuilder(final HeroImageTile heroImageTile) {
        tile = heroImageTile;
    }
    
    /**
     * Generates the view based upon its model
     * @param context context for the view
     * @return view that represents the Hero Tile
     */
    @Override
    public final View createView(final Context context) {
        
        // Root container; a RelativeLayout draws its children in the order they are added, which
        // fixes the stacking described below.
        RelativeLayout rl = new RelativeLayout(context);

        if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
            rl.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }

        // Width 0 plus a weight lets the TableRow split its width by weight; for example, tiles
        // weighted 2 and 1 get two thirds and one third. The float height is truncated to whole
        // pixels.
        int tileHeightPixels = (int) tile.computeTileHeight(context);
        TableRow.LayoutParams tlp = new TableRow.LayoutParams(0, tileHeightPixels);
        tlp.weight = tile.computeWidth(context);

        rl.setLayoutParams(tlp);

        // Caps the width of the background and icon images so they never grow past this tile's
        // share of the row.
        int tileWidthPixels = tile.computeWidthPixels(context);
        
        // Add the background image, which needs to be first
        if (StringUtils.isNotEmpty(tile.getWidget().getBgImage())) {
            // Create a custom ImageView
            CustomRoundedImageView imageView = new CustomRoundedImageView(rl.getContext());

            // A border is applied only when both a color is given and the width is positive; a
            // zero or negative width leaves the image without a border.
            if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
                imageView.setBorderWidth(tile.getWidget().getBorderWidth());
                imageView.setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }

            // Fills the whole tile and center-crops, so the image covers it without distortion and
            // any overflow is clipped.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setMaxWidth(tileWidthPixels);
            imageView.setAdjustViewBounds(true);
            imageView.setCropToPadding(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL joins the grid's base and the file name with a slash, so a base "base" and a
            // name "bg.png" load "base/bg.png".
            tile.imageLoader.displayImage(imageView,
                tile.getGrid().getImageBaseUrl() + '/' + tile.getWidget().getBgImage(),
                tile.displayOptions);
            rl.addView(imageView);
        }
        
        // Add the feature icon
        CustomRoundedImageView iconImageView = null;

        if (StringUtils.isNotEmpty(tile.getWidget().getIconName())) {

            // Create a custom ImageView
            iconImageView = new CustomRoundedImageView(rl.getContext());
            
            // Set view's layout parameters; a left icon takes only its own width, leaving the rest
            // to the heading beside it
            RelativeLayout.LayoutParams iconlayoutParams = new RelativeLayout.LayoutParams(
                "left".equals(tile.getWidget().getIconJustification()) ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            
            // The islarge resource boolean picks raw pixel margins: non-large screens get 10px
            // margins and 30px inner padding around the icon, large screens get 5/10/5/0 margins
            // and no padding.
            if (!rl.getContext().getResources().getBoolean(R.bool.islarge)) {
                iconlayoutParams.setMargins(10, 10, 10, 10);
                iconImageView.setPadding(30, 30, 30, 30);
            } else {
                iconlayoutParams.setMargins(5, 10, 5, 0);
            }

            iconImageView.setLayoutParams(iconlayoutParams);
            iconImageView.setMaxWidth(tileWidthPixels);
            iconImageView.setAdjustViewBounds(true);
            iconImageView.setCropToPadding(true);

            tile.imageLoader.displayImage(iconImageView,
                tile.getGrid().getImageBaseUrl() + '/' + tile.getWidget().getIconName(),
                tile.displayOptions);
            // The heading set up below uses this id for RIGHT_OF and LEFT_OF when the icon sits at
            // a side.
            iconImageView.setId(R.id.homeScreenIconId);

            // Add the view to the RL
            rl.addView(iconImageView);
        }

        // Horizontal strip of hero images pinned to the right edge at full tile height; its width
        // wraps its images, and its id lets the heading stay to its left.
        LinearLayout heroImageHolder = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tileHeightPixels);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        heroImageHolder.setLayoutParams(layoutParams);
        heroImageHolder.setOrientation(LinearLayout.HORIZONTAL);
        heroImageHolder.setId(R.id.heroIconHolderId);

        if (StringUtils.isNotEmpty(tile.getWidget().getHeroImage1())) {
            // Each hero image is built by the tile at the tile's pixel height and added left to
            // right in order 1, 2, 3.
            heroImageHolder.addView(tile.createHeroImage(context, tile.getWidget().getHeroImage1(), tileHeightPixels));
        }

        // Small screens in portrait only show the first hero image
        if (!(!context.getResources().getBoolean(R.bool.islarge) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {

            // Reached on large screens in any orientation and on other screens only in landscape.
            if (StringUtils.isNotEmpty(tile.getWidget().getHeroImage2())) {
                heroImageHolder.addView(tile.createHeroImage(context, tile.getWidget().getHeroImage2(), tileHeightPixels));
            }

            if (StringUtils.isNotEmpty(tile.getWidget().getHeroImage3())) {
                heroImageHolder.addView(tile.createHeroImage(context, tile.getWidget().getHeroImage3(), tileHeightPixels));
            }
        }
        
        // Set the pane caption
        if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
            
            // The heading view is built only when heading text is present; with none, the tile
            // shows only images and background.
            TextView tv = new TextView(rl.getContext());
            // A missing or malformed heading color keeps the default text color.
            tv.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getHeadingColor(), tv.getCurrentTextColor()));
            RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // Justification is compared as exact lowercase strings; null or any other value keeps
            // the heading centered horizontally.
            int gravity = Gravity.CENTER_HORIZONTAL;
            
            if ("left".equals(tile.getWidget().getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(tile.getWidget().getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }
            
            // "top" adds no rule because RelativeLayout already places children at the top;
            // "center" centers vertically, and unknown locations also fall to the top.
            if ("top".equals(tile.getWidget().getHeadingLocation())) {
                
            } else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
                tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(tile.getWidget().getHeadingLocation())) {
                tvlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            
            // Add margins for taller tiles
            if (tile.getWidget().getHeight(HeroImageTile.isPhoneSized(rl.getContext())) > 2) {
                // Applied when the widget's height for the current phone or tablet size is above 2
                // units, giving taller tiles a 5px inset.
                tvlp.setMargins(5, 5, 5, 5);
            }
            
            // With the icon at a side, the heading becomes a full-height, content-width column
            // next to the icon, and CENTER_VERTICAL is ORed in; for example, LEFT becomes
            // LEFT|CENTER_VERTICAL.
            if ("left".equals(tile.getWidget().getIconJustification())) {
                tvlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.MATCH_PARENT);
                tvlp.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            } else if ("right".equals(tile.getWidget().getIconJustification())) {
                tvlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.MATCH_PARENT);
                tvlp.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }
            
            tv.setGravity(gravity);

            // Adjust the icon params if necessary
            if (iconImageView != null) {
                // Positions the icon relative to the heading's id; RelativeLayout resolves ids at
                // layout time, so the caption id set a few lines later still matches.
                RelativeLayout.LayoutParams iclp = (RelativeLayout.LayoutParams) iconImageView.getLayoutParams();
                if ("top".equals(tile.getWidget().getHeadingLocation())) {
                    iclp.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
                    // The heading at the bottom pushes the icon above it, and the spacer dimension
                    // becomes the heading's bottom margin so it does not touch the edge.
                    iclp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    tvlp.bottomMargin = tv.getContext().getResources().getDimensionPixelSize(R.dimen.spacer);
                } else if ("center".equals(tile.getWidget().getHeadingLocation())) {
                    
                }
            }
            
            tv.setLayoutParams(tvlp);
            tv.setId(R.id.homeScreenCaptionId);
            
            // Both branches parse the heading as HTML, so markup in the heading text renders; bold
            // only wraps it in <b> first.
            if (tile.getWidget().isBold()) {
                String boldMarkup = "<b>" + tile.getWidget().getHeading() + "</b>";
                tv.setText(Html.fromHtml(boldMarkup));
            } else {
                tv.setText(Html.fromHtml(tile.getWidget().getHeading()));
            }

            // Size is passed in raw pixels (COMPLEX_UNIT_PX), taken from the tile's computation
            // for the widget's font size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tile.getIconTextSize(rl.getContext(), tile.getWidget().getFontSize()));
            
            // Add the text view to the RL
            if (tile.isIconRightAligned()) {
                ((RelativeLayout.LayoutParams)tv.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, heroImageHolder.getId());
            }

            // For a right-aligned icon the heading params also got LEFT_OF the hero holder just
            // above, which works because getLayoutParams returns the tvlp set earlier; adding now
            // places the heading above both images in drawing order.
            rl.addView(tv);
        }

        // Added last and always, even when empty, so the hero images draw over the heading and the
        // background.
        rl.addView(heroImageHolder);

        // Set the background
        if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
            
            // The background color is parsed from the widget string into an ARGB int and used for
            // a rounded drawable with the widget's corner radius.
            int bgColor = ColorParser.parseColor(tile.getWidget().getBgRGBA());
            
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(tile.getWidget().getBorderRadius());
            drawable.setColor(bgColor);
            
            if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0) {
                // The stroke is drawn at twice the border width; a width of 3 gives a 6px stroke.
                drawable.setStroke(tile.getWidget().getBorderWidth() * 2, ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }
            
            rl.setBackground(drawable);

            // The touch highlight receives the same color as an 8-digit hex string; for example,
            // 0xFF3366CC becomes "#FF3366CC". Tiles without a background color get no highlight.
            rl.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", bgColor)));
        }
        
        // Set the tap actions
        rl.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));
        
        // The click listener set just above comes from the tile's actions for this widget and is
        // attached whatever else the tile shows.
        return rl;
    }
}
