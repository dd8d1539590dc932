package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;

class CommonShareBitmapRunnable implements Runnable{
    final Bitmap bitmap;
    final CommonShareBitmapCallback callback;

    CommonShareBitmapRunnable(CommonShareBitmapCallback commonsharebitmapcallback, Bitmap bitmap1){
        callback = commonsharebitmapcallback;
        bitmap = bitmap1;
    }

    /**
     * Runs on the AsyncTask executor. The bitmap is passed on unchecked and may be null.
     */
    @Override
    public void run(){
        callback.dialog.prepareShareImage(bitmap);
    }
}
