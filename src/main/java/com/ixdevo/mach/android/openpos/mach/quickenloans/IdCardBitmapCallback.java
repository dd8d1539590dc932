/*
 * Turns a loaded ID-card bitmap into a message for the activity's mediaHandler. A url of "0" only
 * dismisses the progress dialog. Otherwise, a bitmap is wrapped in a BitmapDrawable built from the
 * activity's resources and sent as msg.obj with what 1, and a null bitmap sends what 0 with no
 * object.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;

class IdCardBitmapCallback implements ImageLoader2.BitmapLoadedListener {

    final private QuickenLoansSendIDCardActivity activity;

    IdCardBitmapCallback(QuickenLoansSendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // url must be non-null, since equals is called on it.
        if (url.equals("0")) {
            PosCommonUtils.dismissProgressDialog();
        } else {
            if (bitmap != null) {
                Resources res = activity._this.getResources();
                BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
                android.os.Message msgSend = activity.mediaHandler.obtainMessage();
                msgSend.obj = drawable;
                msgSend.what = 1;
                msgSend.sendToTarget();
            } else {
                android.os.Message msgSend = activity.mediaHandler.obtainMessage();
                msgSend.what = 0;
                msgSend.sendToTarget();
            }
        }
    }
}
