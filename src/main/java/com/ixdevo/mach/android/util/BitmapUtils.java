package com.ixdevo.mach.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Downloads and decodes the image at url on the calling thread. Any failure gives null.
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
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
