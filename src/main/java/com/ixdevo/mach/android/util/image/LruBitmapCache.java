/*
 * An LRU bitmap cache whose limit counts bytes, not entries: each bitmap weighs its row bytes
 * times its height, e.g. 400 row bytes by 300 rows is 120000.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;

class LruBitmapCache extends android.support.v4.util.LruCache<String, Bitmap> {

	final ImageLoader2 loader;
	LruBitmapCache(ImageLoader2 loader,int size){
		super(size);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSize(key, value);
	}

	protected int getBitmapSize(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
