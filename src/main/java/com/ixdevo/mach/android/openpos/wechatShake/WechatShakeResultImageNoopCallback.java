/*
 * Listener for the result screen's submit path, which uses only the bitmap the loader returns
 * directly; a bitmap reported later through it is discarded.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class WechatShakeResultImageNoopCallback implements ImageLoader2.BitmapLoadedWithSizeListener {
    private final WechatShakeResultActivity activity;

    WechatShakeResultImageNoopCallback(WechatShakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String imageUrl, int imageSize) {
        // 不需要回调
    }
}
