/*
 * Paints a picture that loads later onto the result screen's icon. It does so only while the
 * icon's tag still equals imageUrl + imageSize, the key showPicture set. A null bitmap, or one for
 * an older request, is dropped.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class WechatShakeResultImageCallback implements ImageLoader2.BitmapLoadedWithSizeListener {
    private final WechatShakeResultActivity activity;

    WechatShakeResultImageCallback(WechatShakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String imageUrl, int imageSize) {

        if (bitmap != null && activity.machIcon.getTag() != null && activity.machIcon.getTag().equals(imageUrl + imageSize)) {
            BitmapDrawable bd = new BitmapDrawable(activity._this.getResources(), bitmap);
            activity.machIcon.setBackgroundDrawable(bd);
        }
    }
}
