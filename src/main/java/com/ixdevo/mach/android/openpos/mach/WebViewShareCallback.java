/*
 * Bitmap-loaded listener tied to the web view activity; its callback body is empty, so the loaded
 * bitmap, its URI and its size are all ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2.BitmapLoadedWithSizeListener;

class WebViewShareCallback implements BitmapLoadedWithSizeListener {
    final MachInfoWebViewActivity activity;

    WebViewShareCallback(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap loadedBitmap, String imageUri, int size) {
    }

}
