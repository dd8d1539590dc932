package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in (stubs/) for the youth Banner library 1.4 (com.youth.banner), which no registry serves:
 * a loader whose pages are ImageViews.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
	@Override
	public ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
