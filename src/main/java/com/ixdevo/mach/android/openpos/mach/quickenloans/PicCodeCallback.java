/*
 * Shows an image verification code from an API reply on the code-input screen. success hands the
 * bean to showPicCode. When error_code is "0", showPicCode decodes the base64 pic_code into a
 * bitmap in mivVerifyCode and logs an empty code. Any other code makes it toast the server's
 * error_msg, and a null bean makes it toast a generic response error.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.PicOrMsgCodeBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.client.Response;

class PicCodeCallback extends ApiCallback {
    final private QuickLoanInputCodeActivity activity;

    PicCodeCallback(QuickLoanInputCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object bean, Response response) {
        // The cast expects the API to deliver a PicOrMsgCodeBean; any other type throws
        // ClassCastException here.
        this.showPicCode((PicOrMsgCodeBean) bean, response);
    }

    public void showPicCode(PicOrMsgCodeBean responseBean, Response response) {
        if (responseBean != null) {
            if (TextUtils.equals(responseBean.getError_code(), "0")) {
                String base64 = responseBean.pic_code;
                if (!TextUtils.isEmpty(base64)) {
                    activity.mivVerifyCode.setImageBitmap(PosCommonUtils.base64ToBitmap(base64));
                } else {
                    AppLog.logInfo(activity.TAG, "base64 is empty");
                }
            } else {
                PosCommonUtils.showToast(activity, responseBean.error_msg);
            }
        } else {
            AppLog.logInfo(activity.TAG, "success");
            PosCommonUtils
                    .showToast(activity, activity.getString(R.string.finance_get_response_error));
        }
    }
}
