/*
 * Delivers a load result to a BitmapLoadedListener on the thread of the Looper this handler is
 * bound to.
 */
package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final ImageLoader2 loader;
    final ImageLoader2.BitmapLoadedListener callback;
    final String key;

    CallbackHandler(ImageLoader2 loader_, ImageLoader2.BitmapLoadedListener callback_, String key_) {
        loader = loader_;
        callback = callback_;
        key = key_;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // what 0 means failure, reported as a null bitmap with the key "0". Any other code passes
        // msg.obj with the stored key.
        if (msg.what == 0) {
            callback.onBitmapLoaded(null, "0");
        } else {
            callback.onBitmapLoaded((Bitmap)msg.obj, key);
        }
    }
}
