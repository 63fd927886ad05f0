package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Paints a loaded image's opaque parts in one colour, e.g. to tint an icon.
 */
public final class TintBitmapProcessor implements BitmapProcessor {

	private final int color;

	/**
	 * @param color a colour such as "#FF8800"
	 */
	public TintBitmapProcessor(String color) {
		// The colour is parsed once. A colour that cannot be parsed throws
		// IllegalArgumentException here, when the processor is made, not for each image.
		this.color = Color.parseColor(color);
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		// ARGB_8888 keeps the alpha the tint relies on, even when the source was decoded as RGB
		// 565.
		Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// SRC_IN takes the colour where the source has alpha, so transparent pixels stay
		// transparent.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
		return tinted;
	}
}
