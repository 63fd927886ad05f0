/*
 * Builds a countdown tile as a RelativeLayout sized as a weighted TableRow cell. It stacks, in
 * drawing order, an optional background photo, an optional bottom gradient, a bottom-aligned row
 * of countdown unit views, and an optional heading caption tied to that row. Each unit view counts
 * toward the widget's unix start time in days, hours, minutes or seconds, in that order, and
 * applyRoundMode restyles the unit backgrounds only after all units exist. A background color,
 * border and highlight listener come last, and every tile gets the owner's click listener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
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
import com.velnevio.mydefaultpname.utils.countdown.CountdownUnit;
import com.velnevio.mydefaultpname.utils.countdown.DaysCountdownUnit;
import com.velnevio.mydefaultpname.utils.countdown.HoursCountdownUnit;
import com.velnevio.mydefaultpname.utils.countdown.MinutesCountdownUnit;
import com.velnevio.mydefaultpname.utils.countdown.SecondsCountdownUnit;
import com.velnevio.mydefaultpname.views.CountdownUnitView;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

final class CountdownTile implements TileViewFactory {

    /**
     * Widget whose settings, grid, click actions, image loader and display options feed every view
     * built here.
     */
    final CountdownWidget owner;


    CountdownTile(CountdownWidget owner) {
        this.owner = owner;
    }


    @Override
    public final View createView(Context context) {
        RelativeLayout countdownTileLayout = new RelativeLayout(context);

        if (StringUtils.isNotEmpty(owner.getWidget().getAccessibilityLabel())) {
            countdownTileLayout.setContentDescription(owner.getWidget().getAccessibilityLabel());
        }

        // Set Layout Params
        int height = (int) owner.computeTileHeight(context);

        TableRow.LayoutParams tileRlp = new TableRow.LayoutParams(0, height);
        tileRlp.weight = owner.computeWidth(context);
        countdownTileLayout.setLayoutParams(tileRlp);
        // Tile width in pixels, used only to cap the photo's width.
        int width = owner.computeWidthPixels(context);

        // Photo
        if (StringUtils.isNotEmpty(owner.getWidget().getBgImage())) {
            CustomRoundedImageView photo = new CustomRoundedImageView(countdownTileLayout.getContext());
            photo.setCornerRadius(owner.getWidget().getBorderRadius());

            // The photo gets a border only when a color is given and the width is positive. Here
            // the width is passed unchanged, unlike the doubled stroke of the color background
            // below.
            if (StringUtils.isNotEmpty(owner.getWidget().getBorderColor())
                    && owner.getWidget().getBorderWidth() > 0) {
                photo.setBorderWidth(owner.getWidget().getBorderWidth());
                photo.setBorderColor(ColorParser.parseColor(owner.getWidget().getBorderColor()));
            }

            RelativeLayout.LayoutParams imageRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            photo.setLayoutParams(imageRlp);

            // The width cap together with adjustViewBounds keeps the loaded photo from growing
            // wider than the tile, and CENTER_CROP fills the area by cropping any overflow.
            photo.setMaxWidth(width);
            photo.setAdjustViewBounds(true);
            photo.setCropToPadding(true);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

            owner.imageLoader.displayImage(photo,
                    owner.getGrid().getImageBaseUrl() + "/" + owner.getWidget().getBgImage(),
                    owner.displayOptions);

            countdownTileLayout.addView(photo);
        }

        // The gradient is added after the photo, so it draws over the photo's bottom edge and
        // under the countdown row and caption added later.
        if (owner.getWidget().isBgImageGradOn()) {
            ImageView gradient = new ImageView(countdownTileLayout.getContext());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradient.setLayoutParams(rlp);

            gradient.setBackgroundResource(R.drawable.bottom_gradient);
            countdownTileLayout.addView(gradient);
        }

        LinearLayout countDown = new LinearLayout(countdownTileLayout.getContext());
        // This id lets the caption place itself above the countdown row through its ABOVE rule.
        countDown.setId(R.id.countDownHolder);
        RelativeLayout.LayoutParams countTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        countTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countDown.setGravity(Gravity.CENTER_HORIZONTAL);
        // The row is pinned to the parent's bottom and lifted by the triple_spacer dimension as a
        // bottom margin.
        int padding = countdownTileLayout.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
        countTextParams.setMargins(0, 0, 0, padding);
        countDown.setLayoutParams(countTextParams);
        countDown.setOrientation(LinearLayout.HORIZONTAL);

        // Records whether any unit was added, so the fallback below runs only when all four
        // display flags are off.
        boolean anyTimeUnits = false;
        if (owner.getWidget().isDaysDisplayed()) {
            // Each unit gets its localized label and the same event start time.
            countDown.addView(createCountdownUnit(
                    countDown.getContext(),
                    countDown.getContext().getResources().getString(R.string.days),
                    new DaysCountdownUnit(),
                    owner.getWidget().getUnixStart()));
            anyTimeUnits = true;
        }

        if (owner.getWidget().isHoursDisplayed()) {
            countDown.addView(createCountdownUnit(
                    countDown.getContext(),
                    countDown.getContext().getResources().getString(R.string.hours),
                    new HoursCountdownUnit(),
                    owner.getWidget().getUnixStart()));
            anyTimeUnits = true;
        }

        if (owner.getWidget().isMinsDisplayed()) {
            countDown.addView(createCountdownUnit(
                    countDown.getContext(),
                    countDown.getContext().getResources().getString(R.string.minutes),
                    new MinutesCountdownUnit(),
                    owner.getWidget().getUnixStart()));
            anyTimeUnits = true;
        }

        if (owner.getWidget().isSecsDisplayed()) {
            countDown.addView(createCountdownUnit(
                    countDown.getContext(),
                    countDown.getContext().getResources().getString(R.string.seconds),
                    new SecondsCountdownUnit(),
                    owner.getWidget().getUnixStart()));
            anyTimeUnits = true;
        }

        // must at least have one time unit
        if (!anyTimeUnits) {
            TextView days = createCountdownUnit(
                    countDown.getContext(),
                    countDown.getContext().getResources().getString(R.string.days),
                    new DaysCountdownUnit(),
                    owner.getWidget().getUnixStart());

            // INVISIBLE rather than GONE keeps the unit's space, so the row keeps its height, the
            // caption above it stays in place, and applyRoundMode still has a child to style.
            days.setVisibility(View.INVISIBLE);
            countDown.addView(days);
        }

        // This must run after every unit is added, because it reads the child count and indexes
        // the first and last children.
        applyRoundMode(countDown);

        countdownTileLayout.addView(countDown);

        if (StringUtils.isNotEmpty(owner.getWidget().getHeading())) {
            TextView caption = new TextView(countdownTileLayout.getContext());
            // A missing or malformed heading color keeps the default text color.
            caption.setTextColor(ColorUtils.parseOrDefault(owner.getWidget().getHeadingColor(), caption.getCurrentTextColor()));

            RelativeLayout.LayoutParams captionRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // ABOVE places the caption's bottom at the top of the countdown row.
            captionRlp.addRule(RelativeLayout.ABOVE, R.id.countDownHolder);

            // Select Gravity for Justification
            int captionGravity;
            // Any justification other than "left" or "right", including null, centers the caption
            // horizontally.
            if ("left".equals(owner.getWidget().getHeadingJustification())) {
                captionGravity = Gravity.LEFT;
            } else if ("right".equals(owner.getWidget().getHeadingJustification())) {
                captionGravity = Gravity.RIGHT;
            } else {
                captionGravity = Gravity.CENTER_HORIZONTAL;
            }

            // Select Position for Heading Location
            if (!"top".equals(owner.getWidget().getHeadingLocation())) {
                if ("bottom".equals(owner.getWidget().getHeadingLocation())) {
                    captionRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(owner.getWidget().getHeadingLocation())) {
                    captionRlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }

            // Place caption beside the icon
            if ("left".equals(owner.getWidget().getIconJustification())) {
                captionRlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                captionRlp.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
            } else if ("right".equals(owner.getWidget().getIconJustification())) {
                captionRlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                captionRlp.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
            }

            // Vertical centering is always added to the chosen horizontal gravity.
            captionGravity |= Gravity.CENTER_VERTICAL;
            caption.setGravity(captionGravity);
            caption.setLayoutParams(captionRlp);
            caption.setId(R.id.homeScreenCaptionId);

            if (owner.getWidget().isBold()) {
                caption.setText(Html.fromHtml("<b>" + owner.getWidget().getHeading() +"</b>"));
            } else {
                caption.setText(owner.getWidget().getHeading());
            }

            caption.setText(owner.getWidget().getHeading());

            // Select Large or Normal Font
            if ("big".equals(owner.getWidget().getFontSize())) {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, countdownTileLayout.getContext().getResources().getDimension(R.dimen.nav_icon_text_large));
            } else {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, countdownTileLayout.getContext().getResources().getDimension(R.dimen.nav_icon_text));
            }

            // shadow mode
            if (owner.getWidget().isHeadingShadow()) {
                // Black shadow with a 25-pixel blur radius, offset 10 pixels right and 10 pixels
                // down.
                caption.setShadowLayer(25F, 10F, 10F, Color.BLACK);
            }

            countdownTileLayout.addView(caption);
        }

        // The tile color, rounded corners and optional border are used only when a background
        // color is given.
        if (StringUtils.isNotEmpty(owner.getWidget().getBgRGBA())) {
            int bgColor = ColorParser.parseColor(owner.getWidget().getBgRGBA());

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(owner.getWidget().getBorderRadius());
            bg.setColor(bgColor);

            if (StringUtils.isNotEmpty(owner.getWidget().getBorderColor())
                    && owner.getWidget().getBorderWidth() > 0) {
                // The stroke is twice the border width, so a width of 2 draws a 4-pixel stroke.
                bg.setStroke(
                        owner.getWidget().getBorderWidth() * 2,  ColorParser.parseColor(owner.getWidget().getBorderColor()));
            }

            countdownTileLayout.setBackground(bg);
            // The highlight listener receives the background as an eight-digit ARGB hex string, so
            // 0xFF000000 becomes "#FF000000".
            countdownTileLayout.setOnTouchListener(new ColorHighlightTouchListener(
                    String.format("#%08X", bgColor)));
        }

        // Every tile gets the click listener, whether or not it has a background color.
        countdownTileLayout.setOnClickListener(owner.actions.createClickListener(owner.getWidget()));

        return countdownTileLayout;
    }


    /**
     * Round mode 1 gives every unit the rounded-bottom drawable. Mode 2 gives the first unit the
     * bottom-left drawable and the last unit the bottom-right one. Other modes keep the flat
     * backgrounds from createCountdownUnit. Each drawable is tinted with the sub-widget background
     * color, or white when that color is missing or malformed.
     */
    private void applyRoundMode(LinearLayout countDown) {
        // Handle round mode
        if (1 == owner.getWidget().getRoundMode()) {
            // set drawables
            for (int i = 0; i < countDown.getChildCount(); i++) {
                View child = countDown.getChildAt(i);

                GradientDrawable unitGradient = (GradientDrawable) countDown.getContext().getResources().getDrawable(
                        R.drawable.countdown_rounded_bottom);

                if (unitGradient != null) {
                    unitGradient.setColor(ColorUtils.parseOrDefault(owner.getWidget().getSubWidgetBgColor(), Color.WHITE));
                    child.setBackground(unitGradient);
                }
            }
        } else if (2 == owner.getWidget().getRoundMode()
                && countDown.getChildCount() > 0) {
            // first item
            View first = countDown.getChildAt(0);

            GradientDrawable firstGradient = (GradientDrawable) countDown.getContext().getResources().getDrawable(
                    R.drawable.countdown_rounded_bottom_left);
            if (firstGradient != null) {
                firstGradient.setColor(ColorUtils.parseOrDefault(owner.getWidget().getSubWidgetBgColor(), Color.WHITE));
                first.setBackground(firstGradient);
            }

            // last item
            View last = countDown.getChildAt(countDown.getChildCount() - 1);

            GradientDrawable lastGradient = (GradientDrawable) countDown.getContext().getResources().getDrawable(
                    R.drawable.countdown_rounded_bottom_right);
            if (lastGradient != null) {
                lastGradient.setColor(ColorUtils.parseOrDefault(owner.getWidget().getSubWidgetBgColor(), Color.WHITE));
                last.setBackground(lastGradient);
            }
        }
    }


    /**
     * Builds one unit view with a fixed width from countdown_textview_width. The spacer dimension
     * serves as both the left and right margins and the top and bottom padding. The view uses the
     * widget's sub-widget foreground and background colors, falling back to black text on white.
     */
    private TextView createCountdownUnit(Context context, String label, CountdownUnit unit, long eventUnixStart) {
        CountdownUnitView countDownText = new CountdownUnitView(context, label, unit, eventUnixStart);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.countdown_textview_width),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int margin = (int) context.getResources().getDimension(R.dimen.spacer);
        params.setMargins(margin, 0, margin, 0);
        countDownText.setLayoutParams(params);
        countDownText.setPadding(0, margin, 0, margin);
        countDownText.setTextColor(ColorUtils.parseOrDefault(owner.getWidget().getSubWidgetFgColor(), Color.BLACK));
        countDownText.setBackground(new ColorDrawable(ColorUtils.parseOrDefault(
                owner.getWidget().getSubWidgetBgColor(), Color.WHITE)));
        countDownText.setGravity(Gravity.CENTER_HORIZONTAL);

        return countDownText;
    }

}
