/*
 * Top bar close listener that finishes the merchant info activity directly, with no step back
 * through WebView history and no confirmation.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBar;

class MachInfoTopBarBackListener
        implements TopBar.CloseListener {
    final MachInfoWebViewActivity activity;

    MachInfoTopBarBackListener(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}
