/*
 * Ties a progress bar's visibility to Universal Image Loader's callbacks for one load: it is shown
 * when loading starts and gone on completion, failure or cancellation.
 */
package com.velnevio.mydefaultpname.images.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a progress bar while an image loads, and hides it once loading ends.
 */
public final class ProgressImageCallback extends SimpleImageLoadingListener {

	private final ProgressBar progressBar;

	public ProgressImageCallback(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load never completes, so without this the bar would stay visible over the empty
		// view.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load ends here as well, so the bar is hidden in this case too.
		progressBar.setVisibility(View.GONE);
	}
}
