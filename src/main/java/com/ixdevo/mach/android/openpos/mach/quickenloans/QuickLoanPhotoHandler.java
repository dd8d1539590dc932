package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of the leave-without-uploading prompt: confirm (what 1) leaves the screen, any other
 * answer stays.
 */
class QuickLoanPhotoHandler extends Handler {
    final QuickLoanUpLoadPhotoActivity activity;

    QuickLoanPhotoHandler(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.backConfirmDialog != null) {
            activity.backConfirmDialog.dismiss();
            activity.backConfirmDialog = null;
        }
        if (msg.what == 1) {
            activity.finishWithResult();
        }
    }
}
