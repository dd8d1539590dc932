package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. A shared image.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public WXImageObject(Bitmap bitmap) {
	}
}
