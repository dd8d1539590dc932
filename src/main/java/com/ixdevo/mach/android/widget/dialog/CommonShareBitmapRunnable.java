/*
 * Carries one loaded bitmap into a background task that calls prepareShareImage on the dialog it
 * reaches through its CommonShareBitmapCallback.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;

class CommonShareBitmapRunnable implements Runnable{
    final Bitmap bitmap;
    final CommonShareBitmapCallback callback;

    CommonShareBitmapRunnable(CommonShareBitmapCallback callback, Bitmap bitmap){
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run(){
        // When CommonShareBitmapCallback queues this, it runs on an AsyncTask worker thread, not
        // the UI thread.
        callback.dialog.prepareShareImage(bitmap);
    }
}
