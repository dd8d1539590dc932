/*
 * Shares the activity's logo bitmap: message 1 calls shareToWXSceneSession and message 2 calls
 * shareToWXTimeline; any other code does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class WebViewShareHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewShareHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        if (what == 1) {

            // The logo is fetched again for every message and not kept between shares.
            Bitmap bmp = activity.getLogoBitmap();
            activity.shareToWXSceneSession(bmp);

        } else if (what == 2) {
            Bitmap bmp = activity.getLogoBitmap();
            activity.shareToWXTimeline(bmp);
        }
    }
}
