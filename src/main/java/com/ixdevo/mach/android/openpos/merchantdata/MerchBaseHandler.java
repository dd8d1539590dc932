/*
 * Runs image actions on the base merchant activity from posted messages: what 1 starts capture,
 * what 2 opens the gallery picker, and any other code does nothing.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Handler;
import android.os.Message;

class MerchBaseHandler extends Handler {

    final MerchBaseActivity activity;

    MerchBaseHandler(MerchBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.captureImage();
                break;
            case 2:
                activity.pickImageFromGallery();
                break;
        }
    }

}
