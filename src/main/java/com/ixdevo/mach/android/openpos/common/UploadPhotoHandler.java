/*
 * Routes picker choices to BaseUploadPhotoActivity: message what 1 opens the camera, 2 opens the
 * gallery, and any other value is ignored.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

class UploadPhotoHandler extends Handler {
    final BaseUploadPhotoActivity activity;

    UploadPhotoHandler(BaseUploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.openCamera();
                break;
            case 2:
                activity.openGallery();
                break;
        }
    }
}
