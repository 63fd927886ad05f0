package com.velnevio.mydefaultpname.banners;

import android.view.View;
import android.widget.ImageView;

/**
 * No banner: the header image view is hidden.
 */
public final class NoBannerBinder implements BannerBinder {

	@Override
	public void bind(ImageView view) {
		// GONE rather than INVISIBLE, so the empty header takes no room above the content.
		view.setVisibility(View.GONE);
	}
}
