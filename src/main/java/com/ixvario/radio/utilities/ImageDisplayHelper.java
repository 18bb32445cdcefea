/*
 * Loads images into ImageViews through the shared Universal Image Loader instance. It uses one of
 * three prebuilt option sets that differ only in how the bitmap is displayed. All three cache in
 * memory and on disk and downsample by powers of two. Each public method catches an
 * OutOfMemoryError from the load call and clears the memory cache instead of crashing; the image
 * is not retried.
 */
package com.ixvario.radio.utilities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageDisplayHelper {
	/**
	 * The fade-in lasts 300 ms and, by its first flag, applies only to images fetched from the
	 * network.
	 */
	private final static DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new FadeInBitmapDisplayer(300, true, false, false))
			.cacheOnDisk(true).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888);
	/**
	 * Static fields initialize in text order, so this set is built while the builder still holds
	 * the fade displayer; the next two replace the displayer on the same builder before building.
	 */
	private final static DisplayImageOptions defaultOptions = optionsBuilder
			.build();
	private final static DisplayImageOptions roundedOptions = optionsBuilder
			.displayer(new RoundedBitmapDisplayer(500)).build();
	/**
	 * Corner radius 30 gives slightly rounded thumbnails, against 500 for the large variant above.
	 */
	private final static DisplayImageOptions smallRoundedOptions = optionsBuilder
			.displayer(new RoundedBitmapDisplayer(30)).build();

	public final static void displayImage(ImageView imageView, String uri,
			ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		try {
			loader.displayImage(uri, imageView, defaultOptions, listener);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			loader.clearMemoryCache();
		}
	}

	public final static void displayImageSmallRounded(ImageView imageView,
			String uri, ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		try {
			loader.displayImage(uri, imageView, smallRoundedOptions, listener);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			loader.clearMemoryCache();
		}
	}

	public final static void displayImageLargeRounded(ImageView imageView,
			String uri, ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		try {
			loader.displayImage(uri, imageView, roundedOptions, listener);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			loader.clearMemoryCache();
		}
	}
}
