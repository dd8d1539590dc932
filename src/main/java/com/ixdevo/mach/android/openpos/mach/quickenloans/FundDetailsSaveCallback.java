/*
 * Handles the server reply to saving the fund-details choice on the society-condition screen. On
 * success it shows the chosen label and stores the numeric value in the application's shared loan
 * info. It also marks the activity result OK. A nonzero error code shows the server's message
 * instead, and a transport failure shows a retry toast.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

class FundDetailsSaveCallback extends ApiCallback {
    final QuickenLoansSocietyConditionActivity activity;
    final Intent intent;
    /**
     * Code of the selected option; it is stored in its string form, so 3 becomes "3".
     */
    final int value;

    FundDetailsSaveCallback(QuickenLoansSocietyConditionActivity activity, Intent intent, int value) {
        this.activity = activity;
        this.intent = intent;
        this.value = value;
    }

    public void success(Object o, Response retrofitResponse) {
        handleSaveResult((DataResponseBean) o, retrofitResponse);
    }

    public void handleSaveResult(DataResponseBean response, Response retrofitResponse) {
        // Unlike the societySecurity callback, the progress dialog is closed inside each branch
        // and in failure, not before the check.
        if (response.error_code.equalsIgnoreCase("0")) {
            this.activity.closeProgressDialog();
            PosCommonUtils.showToast(this.activity._this, "保存成功");
            // The text shown is the "data" extra of the intent returned by the selection screen,
            // while value is the separate code that is stored.
            this.activity.fundDetailsText.setText(this.intent.getExtras().getString("data"));
            this.activity.myApplication.getQuickenLoansInfo().setFundDetails(String.valueOf(value));
            // RESULT_OK is set without finishing, so the screen stays open and the result is
            // delivered whenever it closes.
            this.activity.setResult(Activity.RESULT_OK);
        } else {
            this.activity.closeProgressDialog();
            PosCommonUtils.showTitledDialog(this.activity._this, response.error_msg);
        }
    }

    public void failure(RetrofitError error) {
        this.activity.closeProgressDialog();
        PosCommonUtils.showToast(this.activity._this, "保存失败，请重试");
    }
}
