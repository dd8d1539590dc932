/*
 * Applies the bitmap carried in msg.obj to imageView on the thread of this handler's Looper. It
 * then notifies the optional ImageLoadingListener with the bitmap, the view and the stored key. A
 * null bitmap leaves the view unchanged, calls onLoadingFailed if a listener exists, and logs the
 * failure. msg.what is never read.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixdevo.mach.android.util.AppLog;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so create this
 * handler on the thread that owns imageView.
 */
class ImageViewHandler extends Handler {
    final ImageLoader2 loader;
    final ImageView imageView;
    final ImageLoader2.ImageLoadingListener callback;
    final String key;

    ImageViewHandler(ImageLoader2 loader_, ImageView imageview_, ImageLoader2.ImageLoadingListener callback_, String key_) {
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
