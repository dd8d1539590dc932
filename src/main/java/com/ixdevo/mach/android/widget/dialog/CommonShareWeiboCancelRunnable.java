package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareWeiboCancelRunnable implements Runnable{
    final CommonShareWeiboListener listener;

    CommonShareWeiboCancelRunnable(CommonShareWeiboListener commonshareweibolistener){
        listener = commonshareweibolistener;
    }

    /**
     * Reports 0 and closes; cancel and error differ only in the toast.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(0);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_cancel, 0).show();
    }
}
