/*
 * Wires the upload screen's top bar: the left button goes through the activity's onBackPressed
 * rather than finish, so its back handling applies, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * 顶部导航
 */
class UploadPhotoTopBarListener implements TopBarListener {

    final QuickLoanUpLoadPhotoActivity activity;

    UploadPhotoTopBarListener(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {

    }
}
