/*
 * Forwards msg.obj as a bitmap, which may be null, to a BitmapLoadedWithSizeListener together with
 * the stored key and index. The callback must be non-null, and msg.what is not read.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class IndexedCallbackHandler extends Handler {
    final ImageLoader2 loader;
    final ImageLoader2.BitmapLoadedWithSizeListener callback;
    final String key;
    final int index;

    IndexedCallbackHandler(ImageLoader2 loader_, ImageLoader2.BitmapLoadedWithSizeListener callback_, String key_, int index_) {
        super();
        loader = loader_;
        callback = callback_;
        key = key_;
        index = index_;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        callback.onBitmapLoadedWithSize((Bitmap)msg.obj, key, index);
    }
}
