package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.tencent.tauth.UiError;

class CommonShareQQErrorRunnable implements Runnable{
    final UiError error;
    final CommonShareQQListener listener;

    CommonShareQQErrorRunnable(CommonShareQQListener commonshareqqlistener, UiError uierror){
        listener = commonshareqqlistener;
        error = uierror;
    }

    /**
     * Reports 0, like cancel, and shows the SDK's own error text.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(0);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, error.errorMessage, 0).show();
    }
}
