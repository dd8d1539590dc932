/*
 * Handles the server reply to saving the societySecurity choice. The progress dialog closes once,
 * before the error-code check. Code "0" shows a success toast and displays the picked label. It
 * also stores the numeric value as a string in the shared loan info and sets RESULT_OK. Any other
 * code shows the server's error_msg, and a transport failure shows a retry toast.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SocietySecuritySaveCallback extends ApiCallback {
    final QuickenLoansSocietyConditionActivity activity;
    final Intent intent;
    final int value;

    SocietySecuritySaveCallback(QuickenLoansSocietyConditionActivity activity, Intent intent, int value) {
        this.activity = activity;
        this.intent = intent;
        this.value = value;
    }

    public void success(Object o, Response retrofitResponse) {
        handleSaveResult((DataResponseBean) o, retrofitResponse);
    }

    public void handleSaveResult(DataResponseBean response, Response retrofitResponse) {
        this.activity.closeProgressDialog();
        if (response.error_code.equalsIgnoreCase("0")) {
            PosCommonUtils.showToast(this.activity._this, "保存成功");
            // The text shown is the "data" extra of the picker's result intent, while value holds
            // the code that gets stored.
            this.activity.societySecurityText.setText(this.intent.getExtras().getString("data"));
            this.activity.myApplication.getQuickenLoansInfo().setSocietySecurity(String.valueOf(this.value));
            this.activity.setResult(Activity.RESULT_OK);
        } else {
            PosCommonUtils.showTitledDialog(this.activity._this, response.error_msg);
        }
    }

    public void failure(RetrofitError error) {
        this.activity.closeProgressDialog();
        PosCommonUtils.showToast(this.activity._this, "保存失败，请重试");
    }
}
