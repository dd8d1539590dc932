/*
 * Handles the delete-confirmation result for one photo view: every message closes the activity's
 * confirm dialog, and only what == 1 removes that view.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理确认对话框结果
 */
class PhotoViewRefreshHandler extends Handler {

    final QuickLoanUpLoadPhotoActivity activity;
    final View view;

    PhotoViewRefreshHandler(QuickLoanUpLoadPhotoActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared after dismiss so a later message skips it.
        if (activity.deleteConfirmDialog != null) {
        	activity.deleteConfirmDialog.dismiss();
        	activity.deleteConfirmDialog = null;
        }
        if (msg.what == 1) {
            activity.removePhoto(view);
        }
    }
}
