/*
 * Shows the bitmap from msg.obj in imageView on the handler's own thread, then calls
 * onLoadingComplete with the bitmap, view and key. When the message carries no bitmap, the view
 * keeps its current image, onLoadingFailed is called if a listener was given, and the failure is
 * logged.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixdevo.mach.android.util.AppLog;

/**
 * super() binds this handler to the creating thread's Looper, so it must be built on the thread
 * that may touch imageView.
 */
class ViewBitmapHandler extends Handler {
    final ImageLoader2 loader;
    final ImageView imageView;
    final ImageLoader2.ImageLoadingListener callback;
    final String key;

    ViewBitmapHandler(ImageLoader2 loader_, ImageView imageview_, ImageLoader2.ImageLoadingListener callback_, String key_) {
        super();
        loader = loader_;
        imageView = imageview_;
        callback = callback_;
        key = key_;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bitmap bitmap = (Bitmap)msg.obj;

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (callback != null) callback.onLoadingComplete(bitmap, imageView, key);
        } else {
            if (callback != null) callback.onLoadingFailed(imageView, key);
            AppLog.logInfo(ImageLoader2.logTag, "loading falure due to loaded bitmap is null");
        }
    }
}
