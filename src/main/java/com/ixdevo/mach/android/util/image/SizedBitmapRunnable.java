/*
 * Background job that has loader.decodeSampledFile decode url at the requested width and height.
 * It sends the result to handler even when it is null, then passes it to cacheBitmap under key
 * rather than url.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.AppLog;

class SizedBitmapRunnable implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final int width;
    final int height;
    final Handler handler;
    final String key;

    SizedBitmapRunnable(ImageLoader2 loader_, String url_, int width_, int height_, Handler handler_, String key) {
        super();
        loader = loader_;
        url = url_;
        width = width_;
        height = height_;
        handler = handler_;
        this.key = key;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.decodeSampledFile(url, width, height);
        Message msg = handler.obtainMessage();

        if (bitmap != null) {
            // The byte count is logged only for a decoded bitmap, because getByteCount on null
            // would throw.
            AppLog.logInfo(ImageLoader2.logTag, "bitmap size=" + bitmap.getByteCount());
        }

        msg.obj = bitmap;

        handler.sendMessage(msg);

        loader.cacheBitmap(key, bitmap);
    }
}
