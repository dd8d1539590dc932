package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareQQSuccessRunnable implements Runnable{
    final CommonShareQQListener listener;

    CommonShareQQSuccessRunnable(CommonShareQQListener commonshareqqlistener){
        listener = commonshareqqlistener;
    }

    /**
     * -1 marks success; every other path reports 0.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(-1);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_success, 0).show();
    }
}
