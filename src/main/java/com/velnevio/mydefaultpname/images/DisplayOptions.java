package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How an image is cached and scaled; built by {@link DisplayOptionsBuilder}.
 */
public final class DisplayOptions {

	/**
	 * This field is package-private so that ImageLoader can pass the library options on, while
	 * screens only see DisplayOptions.
	 */
	final DisplayImageOptions options;

	private DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public static final class DisplayOptionsBuilder {

		/**
		 * Each setter writes into this one builder, and the last call wins, whether it is a setter
		 * or applyDefaults.
		 */
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public DisplayOptionsBuilder cacheInMemory(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
			builder.cacheOnDisk(cache);
			return this;
		}

		/** The app's usual options: the view is cleared before loading, photos keep their EXIF
		 * rotation, and bitmaps are decoded in RGB 565 to spare memory. */
		public DisplayOptionsBuilder applyDefaults() {
			builder.resetViewBeforeLoading(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565);
			return this;
		}

		public DisplayOptionsBuilder imageScaleType(ImageScaleType scaleType) {
			builder.imageScaleType(scaleType);
			return this;
		}

		public DisplayOptions build() {
			// build may be called again; each call takes the builder's current values.
			return new DisplayOptions(builder.build());
		}
	}
}
