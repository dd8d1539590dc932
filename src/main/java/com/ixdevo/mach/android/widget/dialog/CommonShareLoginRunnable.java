/*
 * Starts a Qzone share of the given bundle through the dialog's qZoneShareApi and wires in a
 * CommonShareQQListener that reaches the dialog back through this runnable.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Bundle;

class CommonShareLoginRunnable implements Runnable{
    final CommonShareDialog dialog;
    final Bundle bundle;

    CommonShareLoginRunnable(CommonShareDialog dialog, Bundle bundle){
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void run(){
        dialog.qZoneShareApi.shareToQzone(dialog.activity, bundle, new CommonShareQQListener(this));
    }
}
