package com.ixdevo.mach.android.widget.dialog;

import android.os.Bundle;

class CommonShareLoginRunnable implements Runnable{
    final CommonShareDialog dialog;
    final Bundle bundle;

    CommonShareLoginRunnable(CommonShareDialog commonsharedialog, Bundle bundle1){
        dialog = commonsharedialog;
        bundle = bundle1;
    }

    /**
     * Shares through qZoneShareApi; CommonShareQQListener turns the outcome into a result.
     */
    @Override
    public void run(){
        dialog.qZoneShareApi.shareToQzone(dialog.activity, bundle, new CommonShareQQListener(this));
    }
}
