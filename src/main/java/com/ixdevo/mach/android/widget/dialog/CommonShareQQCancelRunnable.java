package com.ixdevo.mach.android.widget.dialog;

import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareQQCancelRunnable implements Runnable{
    final CommonShareQQListener listener;

    CommonShareQQCancelRunnable(CommonShareQQListener commonshareqqlistener){
        listener = commonshareqqlistener;
    }

    /**
     * Reports 0, the same code as an error, so only the toast tells them apart.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(0);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_cancel, 0).show();
    }
}
