/*
 * Tells the user the result of a verification code request. When the error code is "0" it shows a
 * code-sent toast and starts the activity's countdown. Any other code shows the server's error
 * message as a toast, and a null reply shows a generic response-error toast.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.PicOrMsgCodeBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class QuickLoanSendCodeCallback extends ApiCallback {
    final QuickLoanInputCodeActivity activity;

    QuickLoanSendCodeCallback(QuickLoanInputCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast expects the parsed reply to be a PicOrMsgCodeBean; any other type throws
        // ClassCastException here.
        handleSendCodeResult((PicOrMsgCodeBean) o, response);
    }

    public void handleSendCodeResult(PicOrMsgCodeBean picOrMsgCodeBean, Response response) {
        if (null != picOrMsgCodeBean) {
            // TextUtils.equals treats null as differing from "0", so a null error code takes the
            // error-message branch.
            if (TextUtils.equals(picOrMsgCodeBean.getError_code(), "0")) {
                AppLog.logInfo(activity.TAG, "success");
                PosCommonUtils.showToast(activity._this, activity.getString(R.string.check_code_sent));
                activity.startCountDown();
            } else {
                AppLog.logInfo(activity.TAG, "success");
                PosCommonUtils.showToast(activity, picOrMsgCodeBean.error_msg);
            }
        } else {
            PosCommonUtils.showToast(activity, activity.getString(R.string.finance_get_response_error));
        }
    }
}
