package com.velnevio.mydefaultpname.home;

import android.widget.ImageView;

/**
 * A widget's fit mode as an image scale type: 1 shows the whole image, 4 stretches it, others crop
 * it to fill the tile. Fit modes 2 and 3 are CustomRoundedImageView's own.
 */
public final class ScaleTypes {

	private ScaleTypes() {
	}

	public static ImageView.ScaleType toScaleType(int fitMode) {
		switch (fitMode) {
			case 1:
				return ImageView.ScaleType.FIT_CENTER;
			case 4:
				return ImageView.ScaleType.FIT_XY;
			default:
				// Any other value, including 0, 2 and 3, crops here; the rounded view handles 2
				// and 3 itself.
				return ImageView.ScaleType.CENTER_CROP;
		}
	}
}
