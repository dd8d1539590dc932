/*
 * Receives the result of an asynchronous bitmap load and shows it as the background of the
 * AdvertiseDialog it was built with.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2.BitmapLoadedWithSizeListener;

class AdvertiseImageListener implements BitmapLoadedWithSizeListener {

    final AdvertiseDialog dialog;

    AdvertiseImageListener(AdvertiseDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int bitmapWidth) {
        // A failed load gives null, so the current background stays as it was; url and bitmapWidth
        // are not used.
        if (bitmap != null) {
            dialog.backgroundView.setImageBitmap(bitmap);
        }
    }

}
