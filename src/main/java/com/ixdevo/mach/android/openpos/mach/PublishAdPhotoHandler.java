/*
 * Maps photo messages to activity actions: 1 calls openCamera, 2 calls chosePic, and any other
 * code is ignored. These numbers are the reverse of the photo codes in PublishAdMessageHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishAdPhotoHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdPhotoHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            this.activity.openCamera();
        } else if (i == 2) {
           this.activity.chosePic();
        }
    }
}
