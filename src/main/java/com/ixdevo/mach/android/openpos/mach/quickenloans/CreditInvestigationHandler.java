/*
 * Maps a chosen option to an image source for the credit investigation screen. Message 1 opens the
 * camera, message 2 opens the gallery, and any other message is ignored.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class CreditInvestigationHandler extends Handler {
    final QuickenLoansCreditInvestigationActivity activity;

    CreditInvestigationHandler(QuickenLoansCreditInvestigationActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.captureImageFromCamera();
                return;
            case 2:
                activity.pickImageFromGallery();
                return;
            default:
                return;
        }
    }
}
