/*
 * Routes a capture choice to the ID card activity: message what 1 calls takePhoto, what 2 calls
 * pickFromGallery, and any other value is ignored without a reply.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

//身份证采集的 Handler
class IdCardHandler extends Handler {
    final private QuickenLoansSendIDCardActivity activity;

    IdCardHandler(QuickenLoansSendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                activity.takePhoto();
                break;
            case 2:
                activity.pickFromGallery();
                break;
        }
    }
}
