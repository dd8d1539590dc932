/*
 * Uploads the result screen's page on message 1. It turns the bitmap given at construction into
 * bytes and Base64-encodes them. It shows a progress dialog, then sends a CommunicationThread
 * tagged uploadMachWechatShakeInfo with the merchant id and the result screen's static title,
 * subtitle and shop URL. The reply goes to the activity's commHandler.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class WechatShakeResultUploadHandler extends Handler {
    private final WechatShakeResultActivity activity;
    private final Bitmap bitmap;

    WechatShakeResultUploadHandler(WechatShakeResultActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message code other than 1 leaves the bitmap unsent.
        if (msg.what == 1) {
            byte[] byteBmp = PosCommonUtils.bmpToByteArray(bitmap, false);
            String pic_content = Base64Encoder.encode(byteBmp, 0,  byteBmp.length);

            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new CommunicationThread(activity.device, activity.commHandler, "uploadMachWechatShakeInfo",
                    activity.myApplication.getUserInfo().getMerchantId(), WechatShakeResultActivity.mainTitle, WechatShakeResultActivity.subTitle, WechatShakeResultActivity.shopUrl, pic_content).start();
        }
    }
}
