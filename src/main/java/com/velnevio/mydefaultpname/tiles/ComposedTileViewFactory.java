/*
 * Builds a composed tile as a RelativeLayout sized as a weighted TableRow cell, with an optional
 * heading caption, an optional rounded and bordered background, and a click listener from the
 * owner's actions. When the widget has tile rows, a vertical LinearLayout holds one horizontal row
 * per tile row, each row's height scaled from the tile height. Each sub-widget in a row becomes
 * either a text caption or a remotely loaded image, with its width set by weight. Every createView
 * call reads all settings afresh from the owner tile's widget.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

final class ComposedTileViewFactory implements TileViewFactory {

    /**
     * Tile whose widget settings, grid, click actions, image loader and display options drive
     * every view built here.
     */
    final ComposedTile owner;


    ComposedTileViewFactory(ComposedTile owner) {
        this.owner = owner;
    }


    @Override
    public final View createView(Context context) {
        RelativeLayout iconLayout = new RelativeLayout(context);

        if (StringUtils.isNotEmpty(owner.getWidget().getAccessibilityLabel())) {
            iconLayout.setContentDescription(owner.getWidget().getAccessibilityLabel());
        }

        // Set Layout Params
        int height = (int) owner.computeTileHeight(context);

        // A width of 0 with a weight lets the TableRow share its width among tiles by weight,
        // while the height is fixed to the computed tile height, truncated to whole pixels.
        TableRow.LayoutParams tileLayout = new TableRow.LayoutParams(0, height);
        tileLayout.weight = owner.computeWidth(context);
        iconLayout.setLayoutParams(tileLayout);

        // Caption
        if (StringUtils.isNotEmpty(owner.getWidget().getHeading())) {
            TextView caption = new TextView(iconLayout.getContext());

            if (StringUtils.isNotEmpty(owner.getWidget().getHeadingColor())) {
                // The heading color is applied only when it has text, so a missing color keeps the
                // default; so does a malformed one.
                caption.setTextColor(ColorUtils.parseOrDefault(owner.getWidget().getHeadingColor(), caption.getCurrentTextColor()));
            }

            RelativeLayout.LayoutParams captionRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            // Select Gravity for Justification
            int iconGravity;
            // Any justification other than "left" or "right", including null, centers the caption
            // horizontally.
            if ("left".equals(owner.getWidget().getHeadingJustification())) {
                iconGravity = Gravity.LEFT;
            } else if ("right".equals(owner.getWidget().getHeadingJustification())) {
                iconGravity = Gravity.RIGHT;
            } else {
                iconGravity = Gravity.CENTER_HORIZONTAL;
            }

            // Select Position for label
            if (!"top".equals(owner.getWidget().getHeadingLocation())) {
                if ("bottom".equals(owner.getWidget().getHeadingLocation())) {
                    captionRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(owner.getWidget().getHeadingLocation())) {
                    captionRlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }

            caption.setGravity(iconGravity);
            caption.setLayoutParams(captionRlp);
            caption.setId(R.id.homeScreenCaptionId);

            // The heading is parsed as HTML in both branches, and bold first wraps it in b tags,
            // so "Hall A" becomes "<b>Hall A</b>".
            if (owner.getWidget().isBold()) {
                caption.setText(Html.fromHtml(
                        "<b>" + owner.getWidget().getHeading() +"</b>"));
            } else {
                caption.setText(Html.fromHtml(owner.getWidget().getHeading()));
            }

            // Select Large or Normal Font
            if ("big".equals(owner.getWidget().getFontSize())) {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconLayout.getContext().getResources().getDimension(R.dimen.nav_icon_text_large));
            } else {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconLayout.getContext().getResources().getDimension(R.dimen.nav_icon_text));
            }

            iconLayout.addView(caption);
        }

        // The background, border and highlight listener appear only when a background color is
        // given; the border also needs a color and a positive width.
        if (StringUtils.isNotEmpty(owner.getWidget().getBgRGBA())) {
            int bgColor = ColorParser.parseColor(owner.getWidget().getBgRGBA());

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(owner.getWidget().getBorderRadius());
            bg.setColor(bgColor);

            if (StringUtils.isNotEmpty(owner.getWidget().getBorderColor())
                    && owner.getWidget().getBorderWidth() > 0) {
                // The stroke is twice the configured border width, so a width of 3 gives a 6-pixel
                // stroke. The row stack below uses the same doubled value as padding, which keeps
                // its content inside the stroke.
                bg.setStroke(
                        owner.getWidget().getBorderWidth() * 2,  ColorParser.parseColor(owner.getWidget().getBorderColor()));
            }

            iconLayout.setBackground(bg);
            // The listener receives the background as an eight-digit ARGB hex string, so
            // 0xFF336699 becomes "#FF336699".
            iconLayout.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", bgColor)));
        }

        iconLayout.setOnClickListener(owner.actions.createClickListener(owner.getWidget()));

        // A null or empty row collection leaves the tile with only its caption and background.
        if (owner.getWidget().getTileRowCollection() != null && owner.getWidget().getTileRowCollection().size() > 0) {

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            rowLayout.setWeightSum(1.0f);

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            int padding = owner.getWidget().getBorderWidth() * 2;
            rowLayout.setPadding(padding, padding, padding, padding);
            rowLayout.setLayoutParams(layout);
            for (TileRow tileRow : owner.getWidget().getTileRowCollection()) {
                LinearLayout colLayout = new LinearLayout(context);
                rowLayout.setWeightSum(1.0f);
                colLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A row's height is the tile height times the row's scale, truncated. For example,
                // a 300-pixel tile with a scale of 0.25 gives a 75-pixel row, and the same value
                // caps image heights in that row.
                int rowHeight = (int) (height * tileRow.getScaleHeight());
                colLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        rowHeight));

                for (Subwidget subwidget : tileRow.getSubwidgetCollection()) {
                    View subView = null;

                    // Paint Background Color depending on the Subwidget Background Color
                    if (StringUtils.isNotEmpty(subwidget.getBgRGBA())) {
                        int bgColor = ColorParser.parseColor(subwidget.getBgRGBA());
                        colLayout.setBackground(new ColorDrawable(bgColor));
                        colLayout.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", bgColor)));
                    }

                    // Types 0 and 2 both render as text; type 1 renders as an image.
                    if (subwidget.getType() == 0 || subwidget.getType() == 2) {
                        TextView caption = new TextView(context);
                        // A missing or malformed sub-widget heading color keeps the default text
                        // color.
                        caption.setTextColor(ColorUtils.parseOrDefault(subwidget.getHeadingColor(), caption.getCurrentTextColor()));
                        caption.setText(subwidget.getHeading());

                        LinearLayout.LayoutParams captionLinLayout = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        // Width 0 plus the scale weight splits the row's width among its
                        // sub-widgets, so weights 1 and 3 give a quarter and three quarters.
                        captionLinLayout.weight = subwidget.getScaleWidth();

                        // Select Gravity for Justification
                        int captionGravity;
                        if ("left".equals(subwidget.getHeadingJustification())) {
                            captionGravity = Gravity.LEFT;
                        } else if ("right".equals(subwidget.getHeadingJustification())) {
                            captionGravity = Gravity.RIGHT;
                        } else {
                            captionGravity = Gravity.CENTER_HORIZONTAL;
                        }

                        // Select Position for label
                        if (!"top".equals(subwidget.getHeadingLocation())) {
                            if ("bottom".equals(subwidget.getHeadingLocation())) {
                                captionGravity |= Gravity.BOTTOM;
                            } else if ("center".equals(subwidget.getHeadingLocation())
                                    || subwidget.getHeadingLocation() == null) {
                                captionGravity |= Gravity.CENTER_VERTICAL;
                            }
                        }

                        caption.setGravity(captionGravity);

                        caption.setLayoutParams(captionLinLayout);
                        caption.setId(R.id.homeScreenCaptionId);

                        // Only the bold path parses the heading as HTML; otherwise it is set again
                        // as plain text.
                        if (subwidget.isBold()) {
                            caption.setText(Html.fromHtml(
                                    "<b>" + subwidget.getHeading() +"</b>"));
                        } else {
                            caption.setText(subwidget.getHeading());
                        }

                        // Select Large or Normal Font
                        if ("big".equals(subwidget.getFontSize())) {
                            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.nav_icon_text_large));
                        } else {
                            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.nav_icon_text));
                        }

                        subView = caption;
                    } else if (subwidget.getType() == 1) {
                        CustomRoundedImageView image = new CustomRoundedImageView(context);
                        LinearLayout.LayoutParams captionLinLayout = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        captionLinLayout.weight = subwidget.getScaleWidth();

                        image.setLayoutParams(captionLinLayout);

                        image.setAdjustViewBounds(true);
                        image.setCropToPadding(true);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Capping at the row height stops adjustViewBounds from growing the image
                        // past its row when it resizes to the image's aspect ratio.
                        image.setMaxHeight(rowHeight);

                        // The URL is the grid's image base URL and the image name joined by a
                        // slash.
                        owner.imageLoader.displayImage(image,
                                owner.getGrid().getImageBaseUrl() + "/" + subwidget.getImageName(),
                                owner.displayOptions);

                        subView = image;
                    }

                    colLayout.addView(subView);
                }

                rowLayout.addView(colLayout);
            }

            // The row stack is added after the caption, so it draws above it.
            iconLayout.addView(rowLayout);
        }


        return iconLayout;
    }
}
