/*
 * Dispatches the photo source choice to the upload activity: what 1 calls takePhoto, what 2 calls
 * selectPhotos, and any other value does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

/**
 * 上传图片
 */
class UploadPhotoHandler extends Handler {

    final QuickLoanUpLoadPhotoActivity activity;

    UploadPhotoHandler(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	activity.takePhoto();
                break;
            case 2:
            	activity.selectPhotos();
                break;
	        default:
	            break;
        }
    }
}
