/*
 * Background job that tries loader.loadFromFile(url) and then ImageLoader2.downloadBitmap(path),
 * and always reports to handler. A bitmap is sent with what 1. When both sources return null, what
 * 0 is sent with no object. A downloaded bitmap is also written through loader.fileCache, and each
 * successful result is passed to cacheBitmap under url.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class FileLoadRunnable implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final String path;
    final Handler handler;

    FileLoadRunnable(ImageLoader2 loader_, String url, String path, Handler handler_) {
        super();
        loader = loader_;
        this.url = url;
        this.path = path;
        handler = handler_;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.loadFromFile(url);
        boolean isLoadedFromFile = true;

        if (bitmap == null) {
            isLoadedFromFile = false;
            bitmap = ImageLoader2.downloadBitmap(path);
        }

        if (bitmap == null) {
            Message msg = handler.obtainMessage();
            // The failure code lets receivers that test msg.what tell failure apart without
            // inspecting msg.obj.
            msg.what = 0;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = bitmap;

            handler.sendMessage(msg);

            // A failed save is only printed. The bitmap has already been sent, so the receiver
            // still sees success.
            if (!isLoadedFromFile) {
                try {
                    loader.fileCache.saveBitmap(url, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            loader.cacheBitmap(url, bitmap);
        }
    }
}
