package com.velnevio.mydefaultpname.images;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.mydefaultpname.images.callbacks.ProgressImageCallback;

/**
 * Loads images into views through Universal Image Loader, which the application configures on
 * create. URIs may be http(s), "drawable://id", "assets://path" or "file://path".
 */
public final class ImageLoader {

	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	/**
	 * This constructor is package-private, so only this package creates loaders, such as
	 * ImageLoaderFactory does.
	 */
	ImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader) {
		this.loader = loader;
	}

	public void displayImage(ImageView view, String uri) {
		// Without options, the library's configured defaults apply.
		loader.displayImage(uri, view);
	}

	public void displayImage(ImageView view, String uri, DisplayOptions options) {
		loader.displayImage(uri, view, options.options);
	}

	/** Shows the image tinted with the processor's colour. */
	public void displayImage(ImageView view, String uri, DisplayOptions options, TintBitmapProcessor tint) {
		// The tint goes into a copy of the options, so the caller's options keep no post-processor
		// and other images drawn with them stay untinted.
		DisplayImageOptions tinted = new DisplayImageOptions.Builder()
				.cloneFrom(options.options)
				.postProcessor(tint)
				.build();
		loader.displayImage(uri, view, tinted);
	}

	/** Shows the callback's progress bar while the image loads. */
	public void displayImage(ImageView view, String uri, DisplayOptions options, ProgressImageCallback callback) {
		loader.displayImage(uri, view, options.options, callback);
	}
}
