/*
 * Background job that asks loader.loadFromFile for url and falls back to
 * ImageLoader2.downloadBitmap(path) when that returns null. A bitmap from either source is sent to
 * handler in msg.obj, a downloaded one is written through loader.fileCache, and each is then
 * passed to cacheBitmap under url. When both sources return null, nothing is sent or cached.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class CacheLoadRunnable implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final String path;
    final Handler handler;

    CacheLoadRunnable(ImageLoader2 loader_, String url, String path, Handler handler_) {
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

        if (bitmap != null) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);

            // A bitmap that was read from the file is not written back.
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
