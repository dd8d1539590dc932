/*
 * Background job that reads a bitmap for url through loader.loadFromFile and downloads it from
 * path when that returns null. It always sends the result to handler in msg.obj, null included, so
 * the receiver decides between success and failure. The result is then logged, written through
 * loader.fileCache if it came from the download, and passed to cacheBitmap under url.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.AppLog;

import java.io.IOException;

class ViewLoadRunnable implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final String path;
    final Handler handler;

    ViewLoadRunnable(ImageLoader2 loader_, String url, String path, Handler handler_) {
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

        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        handler.sendMessage(msg);

        AppLog.logInfo(ImageLoader2.logTag, "loaded bitmap is null =" + (bitmap == null));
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
