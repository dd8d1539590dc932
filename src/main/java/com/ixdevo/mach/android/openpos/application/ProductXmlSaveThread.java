/*
 * Writes a product cache on a background thread for whichever of the two store-info activities it
 * was constructed with. It then notifies the handler with an ApiResult tagged saveProductXml.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;

public class ProductXmlSaveThread extends Thread {
    private Handler handler;
    private InputFangTeGameStoreInfoActivity fangTeActivity;
    private InputQBStoreInfoActivity qbActivity;

    /**
     * Each constructor sets exactly one activity and leaves the other null, so run performs one
     * save.
     */
    public ProductXmlSaveThread(Handler handler, InputFangTeGameStoreInfoActivity fangTeActivity) {
        this.handler = handler;
        this.fangTeActivity = fangTeActivity;
    }

    public ProductXmlSaveThread(Handler handler, InputQBStoreInfoActivity qbActivity) {
        this.handler = handler;
        this.qbActivity = qbActivity;
    }

    @Override
    public void run() {
        try {
            if (this.fangTeActivity != null)
                this.fangTeActivity.saveProductCache();
            if (this.qbActivity != null)
                this.qbActivity.saveGameProductCache();
        } catch (Exception e) {
        }

        // Exceptions from saving are discarded and the message is sent either way. A receiver
        // cannot tell a failed save from a successful one.
        ApiResult result = new ApiResult(0);
        result.setTag("saveProductXml");

        Message message = new Message();
        message.obj = result;
        this.handler.sendMessage(message);
    }
}
