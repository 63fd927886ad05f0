/*
 * Builds the profile tile as a RelativeLayout that stacks, in draw order, an optional background
 * image, an optional gradient ring, the circular account photo and an optional bottom gradient
 * strip. Its size comes from BaseTile's height and width calculations, and remote images load
 * through the tile's shared loader. The layout's own background is a rounded GradientDrawable with
 * the widget's border and fill, and taps go to the listener made by the tile's actions.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

import de.hdodenhof.circleimageview.CircleImageView;

final class ProfileTileView implements TileViewFactory {

	final ProfileTile tile;

	ProfileTileView(ProfileTile tile) {
		this.tile = tile;
	}

	@Override
	public View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		
		if(StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(tile.getWidget().getAccessibilityLabel());
		}
		
		TableRow.LayoutParams params;
		int height = (int) tile.computeTileHeight(context);
		float width = tile.computeWidth(context);

		// A widget whose width equals the column count fills the row's height, while narrower ones
		// take the computed tile height; width stays 0 so the weight alone divides the row, e.g.
		// width 2 of 4 columns gets half.
		if (width == tile.getColumns()) {
			params = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
		} else {
			params = new TableRow.LayoutParams(0, height);
		}
		params.weight = width;
		layout.setLayoutParams(params);
		
		// Takes the screen side for the current orientation scaled by width over columns, e.g. a
		// 1080 px short side with width 2 of 4 columns gives 540 px; this caps the image widths
		// below.
		int maxWidth = tile.computeWidthPixels(context);

		// BG Image
		if (StringUtils.isNotEmpty(tile.getWidget().getBgImage())) {
			CustomRoundedImageView bgImage = new CustomRoundedImageView(layout.getContext());
			//Strokes
			if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor())
					&& tile.getWidget().getBorderWidth() > 0) {
				bgImage.setBorderWidth(tile.getWidget().getBorderWidth());
				bgImage.setBorderColor(
						ColorParser.parseColor(tile.getWidget().getBorderColor()));
			}
			bgImage.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			bgImage.setMaxWidth(maxWidth);
			bgImage.setAdjustViewBounds(true);
			bgImage.setCropToPadding(true);
			bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Image names are relative, so the grid's base URL plus a slash is prepended.
			tile.imageLoader.displayImage(bgImage, tile.getGrid()
					.getImageBaseUrl() + "/" + tile.getWidget().getBgImage(), tile.displayOptions);
			layout.addView(bgImage);
		}

		CircleImageView iconImageView = new CircleImageView(layout.getContext());
		iconImageView.setId(View.generateViewId());
		// Stroke
		if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor())
				&& tile.getWidget().getBorderWidth() > 0) {
			iconImageView.setBorderWidth(tile.getWidget().getBorderWidth());
			iconImageView.setBorderColor(
					ColorParser.parseColor(tile.getWidget().getBorderColor()));
		}
		LayoutParams iconParams = new RelativeLayout.LayoutParams(
				iconImageView.getResources().getDimensionPixelSize(
						R.dimen.attendee_profile_icon_size), iconImageView.getResources()
						.getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
		iconImageView.setMaxWidth(iconImageView.getResources()
				.getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
		iconImageView.setLayoutParams(iconParams);
		
		
		// An account without a share photo shows the bundled placeholder drawable instead.
		if(StringUtils.isNotEmpty(tile.session.getAccount().getAccountSharePhoto())) {
			tile.imageLoader.displayImage(iconImageView, tile.session.getAccount().getAccountSharePhoto(), tile.displayOptions);
		} else {
			tile.imageLoader.displayImage(iconImageView, "drawable://" + R.drawable.profile_placeholder);
		}

		CircleImageView gradient = null;
		if(StringUtils.isNotEmpty(tile.getWidget().getGradientImageName())) {
			int iconViewSpacer = layout.getResources().getDimensionPixelSize(R.dimen.triple_spacer);
			// The ring is the icon size plus the triple spacer, e.g. 80 + 24 gives 104 px.
			int gradientSize = layout.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size)+iconViewSpacer;
			gradient = new CircleImageView(layout.getContext());
			gradient.setLayoutParams(new LayoutParams(gradientSize,gradientSize));
			tile.imageLoader.displayImage(gradient, tile.getGrid().getImageBaseUrl() + "/" + tile.getWidget().getGradientImageName());
		}
		
		if(gradient != null) {
			LayoutParams lp = (LayoutParams)iconImageView.getLayoutParams();
			// Half the spacer on every side centres the icon inside the larger ring, e.g. 12 px
			// margins put an 80 px icon in a 104 px ring with 12 px showing all round.
			int iconViewSpacer = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer)/2;
			lp.setMargins(iconViewSpacer, iconViewSpacer, iconViewSpacer, iconViewSpacer);
			iconImageView.setLayoutParams(lp);
			
			// Children draw in the order they are added, so the ring goes in first and the icon
			// covers its centre.
			layout.addView(gradient);
		}
		
		layout.addView(iconImageView);

		// BG/Gradient Image
		if ( tile.getWidget().isBgImageGradOn() ) {
			// Added last, this strip is pinned to the bottom edge and draws over the photo; it
			// loads the same gradient image name that is used for the ring.
			CustomRoundedImageView bgGradient = new CustomRoundedImageView(layout.getContext());
			LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgGradient.setLayoutParams(lp);
			bgGradient.setMaxWidth(maxWidth);
			bgGradient.setAdjustViewBounds(true);
			bgGradient.setCropToPadding(true);
			bgGradient.setScaleType(ImageView.ScaleType.FIT_XY);
			tile.imageLoader.displayImage(bgGradient, tile.getGrid()
					.getImageBaseUrl() + "/" + tile.getWidget().getGradientImageName(), tile.displayOptions);
			layout.addView(bgGradient);
		}
		GradientDrawable selectedDrawable = new GradientDrawable();
		selectedDrawable.setCornerRadius(tile.getWidget().getBorderRadius());
		if (StringUtils.isNotEmpty(tile.getWidget().getBorderColor())
				&& tile.getWidget().getBorderWidth() > 0) {
			// The layout outline uses twice the border width given to the image views.
			selectedDrawable.setStroke(
					2 * tile.getWidget().getBorderWidth(), ColorParser.parseColor(tile.getWidget().getBorderColor()));
		}
		if(StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
			int rgba = ColorParser.parseColor(tile.getWidget().getBgRGBA());
			selectedDrawable.setColor(rgba);

			// %08X writes the parsed colour as eight hex digits with alpha first, e.g. 0x80FF0000
			// becomes #80FF0000, which is the form the highlight listener receives.
			String hexColor = String.format("#%08X", rgba);
			layout.setOnTouchListener(new ColorHighlightTouchListener(hexColor));
		}
		layout.setBackground(selectedDrawable);

		layout.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));

		return layout;
	}
}
