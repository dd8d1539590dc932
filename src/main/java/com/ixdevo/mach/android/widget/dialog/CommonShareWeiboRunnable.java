/*
 * Starts a share of the given bundle through the dialog's qqShareApi and wires in a
 * CommonShareWeiboListener that reaches the dialog back through this runnable.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Bundle;

class CommonShareWeiboRunnable implements Runnable{
    final CommonShareDialog dialog;
    final Bundle bundle;

    CommonShareWeiboRunnable(CommonShareDialog dialog, Bundle bundle){
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void run(){
        dialog.qqShareApi.shareToQQ(dialog.activity, bundle, new CommonShareWeiboListener(this));
    }
}
