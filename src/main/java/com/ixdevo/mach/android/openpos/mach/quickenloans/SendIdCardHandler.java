/*
 * Shows an ID-card image on the send-ID-card screen. On message code 1 it closes the progress
 * dialog and sets the BitmapDrawable carried in message.obj as the image view's background.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class SendIdCardHandler extends Handler {
    final QuickenLoansSendIDCardActivity activity;

    SendIdCardHandler(QuickenLoansSendIDCardActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Other codes are ignored, and the progress dialog stays open.
        if (message.what == 1) {
            PosCommonUtils.dismissProgressDialog();
            this.activity.idCardImage.setBackgroundDrawable(null);
            this.activity.idCardImage.setBackgroundDrawable((BitmapDrawable) message.obj);
        }
    }
}
