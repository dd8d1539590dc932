package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Builds drawables from resource images scaled to a given size in pixels. The guide pages recycle
 * the bitmap of each drawable they are given, so every call decodes a new one.
 */
public class DrawableHelper {
	private static DrawableHelper instance;

	public static synchronized DrawableHelper getInstance() {
		if (instance == null) {
			instance = new DrawableHelper();
		}
		return instance;
	}

	/**
	 * The resource image stretched to width by height; null when it cannot be decoded.
	 */
	public Drawable createScaledDrawable(Context context, int resId, int width, int height) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
		if (source == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
		if (scaled != source) {
			source.recycle();
		}
		return new BitmapDrawable(context.getResources(), scaled);
	}
}
