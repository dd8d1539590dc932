package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. The common part of the shared
 * objects.
 */
public abstract class BaseMediaObject {
	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
