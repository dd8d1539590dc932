/*
 * Handles the reply to a phone login request from the application screen. On error code "0", an
 * empty method marks the activity's status filled, and a non-empty method opens code input for the
 * trimmed phone number, passing 301. Any other code shows the server's message, and a null body
 * shows a generic response error. The progress dialog closes in every case.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.TeleLoginBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.client.Response;

class TeleLoginCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    TeleLoginCallback(QuickenLoansApplicationActivity quickenLoansApplicationActivity, Context context) {
        super(context);
        this.activity = quickenLoansApplicationActivity;
    }

    @Override // com.ixdevo.mach.android.util.network.ApiCallback
    public void success(Object object, Response response) {
        handleTeleLogin((TeleLoginBean) object, response);
    }

    public void handleTeleLogin(TeleLoginBean teleLoginBean, Response response) {
        if (teleLoginBean != null) {
            // TextUtils.equals accepts null, so a missing error code leads to the error toast
            // instead of throwing.
            if (TextUtils.equals(teleLoginBean.getError_code(), "0")) {
                if (TextUtils.isEmpty(teleLoginBean.getMethod())) {
                    this.activity.setStatusFilled();
                } else {
                    this.activity.openCodeInput(teleLoginBean, this.activity.trim(this.activity.phoneEdit), 301);
                }
            } else {
                PosCommonUtils.showToast(this.activity._this, teleLoginBean.getError_msg());
            }
        } else {
            PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.finance_get_response_error));
        }
        this.activity.closeProgressDialog();
    }
}
