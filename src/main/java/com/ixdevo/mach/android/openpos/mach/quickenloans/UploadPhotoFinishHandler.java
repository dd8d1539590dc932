/*
 * Closes the upload photo activity when any message arrives; the message's what and contents are
 * not read.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭当前页面
 */
class UploadPhotoFinishHandler extends Handler {

    final QuickLoanUpLoadPhotoActivity activity;

    UploadPhotoFinishHandler(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	activity.finish();
    }
}
