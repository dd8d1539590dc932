/*
 * Receives bitmaps from the image loader and shows them as the background of the edit screen's
 * upload image view.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class LogoLoadListener implements ImageLoader2.BitmapLoadedWithSizeListener {

    final WechatShakeEditActivity activity;

    LogoLoadListener(WechatShakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int size) {

        // Applies the bitmap only when the view's tag still equals url plus size, so a late result
        // for another request is dropped; url "logo" with size 200 needs the tag "logo200".
        if (bitmap != null && activity.uploadImageView.getTag() != null && activity.uploadImageView.getTag().equals(url + size)) {
            BitmapDrawable drawable = new BitmapDrawable(activity._this.getResources(), bitmap);
            activity.uploadImageView.setBackgroundDrawable(drawable);
        }
    }
}
