/*
 * Top-bar actions for BaseUploadPhotoActivity: the left button cancels and closes, and the right
 * button starts the upload.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class UploadPhotoTopBarListener implements TopBarListener {
    final BaseUploadPhotoActivity activity;

    UploadPhotoTopBarListener(BaseUploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // The result is set before finish so that the calling activity receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onRightClick() {
        activity.uploadPhoto();
    }
}
