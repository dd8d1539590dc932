/*
 * Turns a message into either a face-recognition log upload or an abort. When what is 1, it fills
 * a FaceLogBean with the logged-in user's name, merchant id and session id plus two Bundle
 * strings, and hands the bean to uploadFaceLog keyed by merchant id. Any other what closes the
 * progress dialog, shows a retry toast and finishes the activity.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.FaceLogBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

class FaceLogHandler extends Handler {

    final FacesRecognitionActivity activity;

    FaceLogHandler(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            FaceLogBean logBean = new FaceLogBean();
            logBean.setUsername(this.activity.myApplication.getUserInfo().getUserName());
            logBean.setMerchant_id(this.activity.myApplication.getUserInfo().getMerchantId());
            logBean.setSessionid(this.activity.myApplication.getUserInfo().getSessionId());
            // The sender must put the strings under the keys "result" and "messag"; a missing key
            // yields null in the bean.
            logBean.setConfidence(message.getData().getString("result"));
            logBean.setMsg(message.getData().getString("messag"));
            this.activity.uploadFaceLog(logBean.getMerchant_id(), logBean);
            return;
        }

        this.activity.dismissProgressDialog();
        PosCommonUtils.showToast(this.activity._this, "请重试");
        this.activity.finish();
    }
}
