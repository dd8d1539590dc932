/*
 * Receives a bitmap from ImageLoader2 and passes it to CommonShareDialog.prepareShareImage through
 * CommonShareBitmapRunnable, so the preparation runs away from the loader's callback.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class CommonShareBitmapCallback implements ImageLoader2.BitmapLoadedListener{
    final CommonShareDialog dialog;

    CommonShareBitmapCallback(CommonShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s){
        // AsyncTask.execute queues the work on AsyncTask's shared serial executor. The string
        // argument s is ignored, and a null bitmap is passed on unchanged.
        AsyncTask.execute(new CommonShareBitmapRunnable(this, bitmap));
    }
}
