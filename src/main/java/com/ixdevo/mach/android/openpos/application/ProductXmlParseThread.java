package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;

/**
 * Runs parseProductXml off the main thread, then posts an ApiResult tagged "paseProductXml" with
 * code 0. Receivers must match the tag exactly as spelled here.
 */
public class ProductXmlParseThread extends Thread {
    private Handler handler;
    private InputFangTeGameStoreInfoActivity fangTeActivity;
    private InputQBStoreInfoActivity qbActivity;

    public ProductXmlParseThread(Handler paramHandler, InputFangTeGameStoreInfoActivity paramInputFangTeGameStoreInfoActivity) {
        this.handler = paramHandler;
        this.fangTeActivity = paramInputFangTeGameStoreInfoActivity;
    }

    @Override
    public void run() {
        // Parse exceptions are caught, so the message is always sent, and code 0 does not show
        // whether parsing succeeded.
        try {
            if (this.fangTeActivity != null) {
                this.fangTeActivity.parseProductXml();
            }
            if (this.qbActivity != null) {
                this.qbActivity.parseProductXml();
            }
        } catch (Exception localException) {
        }
        Message localMessage = new Message();
        ApiResult localApiResult = new ApiResult(0);
        localApiResult.setTag("paseProductXml");
        localMessage.obj = localApiResult;
        this.handler.sendMessage(localMessage);
    }
}
