package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (stubs/) for the youth Banner library 1.4 (com.youth.banner), which no registry serves:
 * loads one picture into a page.
 */
public interface ImageLoaderInterface<T extends View> {
	void displayImage(Context context, Object path, T imageView);

	T createImageView(Context context);
}
