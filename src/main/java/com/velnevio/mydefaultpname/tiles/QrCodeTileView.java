/*
 * Builds the QR tile as a RelativeLayout of fixed computed height. A square QR bitmap encoded from
 * the account's QR blob sits on the left, with an optional background image, heading and title
 * laid out to its right. The widget's action is overwritten before the click listener is made, and
 * the background colour, when given, also drives the touch highlight.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.ColorUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.wvc2017.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class QrCodeTileView implements TileViewFactory {

	final QrCodeTile tile;

	QrCodeTileView(QrCodeTile tile) {
		this.tile = tile;
	}

	@Override
	public View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		
		
		if(StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(tile.getWidget().getAccessibilityLabel());
		}
		
		
		int height = (int) tile.computeTileHeight(context);
		// Unlike the profile tile, even a full-width widget gets the computed height, since the QR
		// code is sized from it.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, height);
		
		params.weight = tile.computeWidth(context);
		layout.setLayoutParams(params);


		if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
			int rgba = ColorParser.parseColor(tile.getWidget().getBgRGBA());
			layout.setBackground(new ColorDrawable(rgba));

			String hexColor = String.format("#%08X", rgba);
			layout.setOnTouchListener(new ColorHighlightTouchListener(hexColor));
		}

		// Overwrites the action on the shared widget object; this must come before
		// createClickListener, which is handed this widget.
		tile.getWidget().setAction(13);
		layout.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));

		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix result;
		try {
			String qrBlob = String.format("http://www.profiles.example/app/appusers/appusersDisplay.asp?appuser=%s", tile.session.getAccount().getAccountQrCodeBlob());
			// Asks for a height-by-height matrix so the code fills the tile's height; the loops
			// below then copy it into the bitmap one pixel at a time, e.g. 300 x 300 means 90,000
			// setPixel calls.
			result = writer.encode(qrBlob, BarcodeFormat.QR_CODE, height, height);

			int w = result.getWidth();
			int h = result.getHeight();
			Bitmap qrBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	        for(int x = 0; x < w; x++) {
	            for(int y = 0; y < h; y++) {
	            	qrBitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
	            }    
	        }
	        ImageView qrCodeImage = new ImageView(layout.getContext());
	        // The background image, heading and title all use RIGHT_OF rules on this fixed id,
	        // which keeps them to the right of the code.
	        qrCodeImage.setId(R.id.qrImageId);
	        qrCodeImage.setImageBitmap(qrBitmap);
	        layout.addView(qrCodeImage);
		} catch (WriterException e) { // no QR image is added if encoding fails
		}


		// BG Image
		if (StringUtils.isNotEmpty(tile.getWidget().getBgImage())) {
			ImageView bgImage = new ImageView(layout.getContext());
			bgImage.setMaxWidth(tile.computeWidthPixels(layout.getContext()));
			LayoutParams imageViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.qrImageId);
			bgImage.setLayoutParams(imageViewParams);
			bgImage.setAdjustViewBounds(true);
			bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Here the widget's image value goes to the loader as it is, without the grid base URL
			// that the profile tile prepends.
			tile.imageLoader.displayImage(bgImage, tile.getWidget().getBgImage(), tile.displayOptions);
			layout.addView(bgImage);
		}
		

		if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
			// Label
			TextView label = new TextView(layout.getContext());
			LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.qrImageId);
			// "top" adds no rule, so the label keeps the layout's default top placement, as does
			// any other or missing location.
			if ("top".equals(tile.getWidget().getHeadingLocation())) {
			} else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				label.setGravity(Gravity.BOTTOM);
			} else if ("center".equals(tile.getWidget().getHeadingLocation())) {
				label.setGravity(Gravity.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			}
			// These margins are raw pixels, not density-scaled.
			lp.setMargins(15, 15, 15, 15);
			label.setLayoutParams(lp);
			if (tile.getWidget().isBold()) {
				// Bold wraps the heading in b tags and renders it as HTML, so any markup already
				// in the heading is interpreted too; plain text is set as it is.
				label.setText(Html.fromHtml("<b>" + tile.getWidget().getHeading() + "</b>"));
			} else {
				label.setText(tile.getWidget().getHeading());
			}
			// getIconTextSize picks the normal or large dimension from the font size string and
			// then applies the phone scaling.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tile.getIconTextSize(layout.getContext(), tile.getWidget().getFontSize()));
			// A missing or malformed heading colour keeps the default text colour.
			label.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getHeadingColor(), label.getCurrentTextColor()));
			layout.addView(label);
		}

		// Title
		if (StringUtils.isNotEmpty(tile.getWidget().getTitle())) {
			TextView title = new TextView(layout.getContext());
			LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(15, 15, 15, 15);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.qrImageId);
			// The title gets no vertical rule, so it sits at the top right of the code, centred
			// horizontally.
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setLayoutParams(lp);

			if (tile.getWidget().isTitleBold()) {
				title.setText(Html.fromHtml("<b>"
						+ tile.getWidget().getTitle() + "</b>"));
			} else {
				title.setText(tile.getWidget().getTitle());
			}

			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					tile.getIconTextSize(layout.getContext(),
							tile.getWidget().getTitleFontSize()));
			// The title takes its colour from the heading colour and falls back to its own
			// default.
			title.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getHeadingColor(), title.getCurrentTextColor()));
			layout.addView(title);
		}


		return layout;
	}
}
