/*
 * Image-loader listener for the edit screen. Its callback ignores the bitmap, URL and size, so a
 * load that reports through it changes no view.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class WechatShakeEditImageLoadCallback implements ImageLoader2.BitmapLoadedWithSizeListener {
    private final WechatShakeEditActivity activity;

    WechatShakeEditImageLoadCallback(WechatShakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String imageUrl, int imageSize) {
    }
}
