package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.tencent.tauth.UiError;

class CommonShareWeiboErrorRunnable implements Runnable{
    final UiError error;
    final CommonShareWeiboListener listener;

    CommonShareWeiboErrorRunnable(CommonShareWeiboListener commonshareweibolistener, UiError uierror){
        listener = commonshareweibolistener;
        error = uierror;
    }

    /**
     * Reports 0 and shows the SDK's error message rather than a fixed string.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(0);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, error.errorMessage, 0).show();
    }
}
