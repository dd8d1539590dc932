/*
 * Runs the product XML parsing of the given activity off the UI thread, then posts an ApiResult
 * tagged paseProductXml to the handler.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;

public class ProductXmlParseThread extends Thread {
    private Handler handler;
    private InputFangTeGameStoreInfoActivity fangTeActivity;
    private InputQBStoreInfoActivity qbActivity;

    public ProductXmlParseThread(Handler handler, InputFangTeGameStoreInfoActivity fangTeActivity) {
        this.handler = handler;
        this.fangTeActivity = fangTeActivity;
    }

    @Override
    public void run() {
        try {
            if (this.fangTeActivity != null) {
                this.fangTeActivity.parseProductXml();
            }
            if (this.qbActivity != null) {
                this.qbActivity.parseProductXml();
            }
        } catch (Exception e) {
        }
        // Any exception from parsing is swallowed. The handler gets the same message, built the
        // same way, whether parsing succeeded or failed.
        Message message = new Message();
        ApiResult result = new ApiResult(0);
        result.setTag("paseProductXml");
        message.obj = result;
        this.handler.sendMessage(message);
    }
}
