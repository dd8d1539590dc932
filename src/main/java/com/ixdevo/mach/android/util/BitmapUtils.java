package com.ixdevo.mach.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapUtils {

	/**
	 * Downloads (HttpDownloader) and decodes the image at url on the calling thread. Any failure
	 * gives null.
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		return PosCommonUtils.bytesToBitmap(HttpDownloader.tryDownload(url));
	}

	/**
	 * Draws foreground over a copy of background with its top left corner at (left, top). A
	 * missing background gives null; a missing foreground gives the plain copy.
	 */
	public static Bitmap combineBitmaps(Bitmap foreground, Bitmap background, int left, int top) {
		if (background == null) {
			return null;
		}
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		if (foreground != null) {
			new Canvas(result).drawBitmap(foreground, left, top, null);
		}
		return result;
	}
}
