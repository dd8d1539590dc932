package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareWeiboSuccessRunnable implements Runnable{
    final CommonShareWeiboListener listener;

    CommonShareWeiboSuccessRunnable(CommonShareWeiboListener commonshareweibolistener){
        listener = commonshareweibolistener;
    }

    /**
     * -1 is the only success code. The dialog closes before the toast shows.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(-1);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_success, 0).show();
    }
}
