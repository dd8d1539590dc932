package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareQQCancelRunnable implements Runnable{
    final CommonShareQQListener listener;

    CommonShareQQCancelRunnable(CommonShareQQListener listener){
        this.listener = listener;
    }

    /**
     * Reports RESULT_CANCELED, the same code as an error, so only the toast tells them apart.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(Activity.RESULT_CANCELED);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
