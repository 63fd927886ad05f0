package com.velnevio.mydefaultpname.images;

/**
 * Gives the image loaders of the screens and tiles.
 */
public final class ImageLoaderFactory {

	private ImageLoaderFactory() {
	}

	/**
	 * @param slot the caller's loader number; every slot shares Universal Image Loader's one
	 *            instance, with its caches.
	 */
	public static ImageLoader create(int slot) {
		// Every call makes a new wrapper around the same library instance.
		return new ImageLoader(com.nostra13.universalimageloader.core.ImageLoader.getInstance());
	}
}
