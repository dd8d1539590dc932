/*
 * Listener for bitmap loads in BaseUploadPhotoActivity with an empty callback body, so each loaded
 * bitmap, its tag and its status code are ignored.
 */
package com.ixdevo.mach.android.openpos.common;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class PhotoUploadCallback implements ImageLoader2.BitmapLoadedWithSizeListener {
    final BaseUploadPhotoActivity activity;

    PhotoUploadCallback(BaseUploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String tag, int statusCode) {
    }
}
