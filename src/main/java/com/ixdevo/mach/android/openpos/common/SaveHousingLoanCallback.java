/*
 * Retrofit callback for the housing-loan save started when callFrom is 11. When error_code is "0",
 * it stores index as text in QuickenLoansInfo, sets RESULT_OK and finishes, without a success
 * toast. Any other code shows error_msg, and a transport failure shows a retry toast. Every path
 * closes the progress dialog.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SaveHousingLoanCallback extends ApiCallback {
    final SingleSelectItemClickListener outer;
    final int index;

    SaveHousingLoanCallback(SingleSelectItemClickListener outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void success(Object o, Response response) {
        handleResponse((DataResponseBean) o, response);
    }

    public void handleResponse(DataResponseBean responseBean, Response response) {
        if (responseBean.error_code.equalsIgnoreCase("0")) {
            outer.activity.closeProgressDialog();
            // Only QuickenLoansInfo receives the choice, since RESULT_OK is set without an Intent.
            // For example, row 0 becomes "0".
            outer.activity.myApplication.getQuickenLoansInfo().setHousingLoan(String.valueOf(index));
            outer.activity.setResult(Activity.RESULT_OK);
            outer.activity._this.finish();
        } else {
            outer.activity.closeProgressDialog();
            PosCommonUtils.showTitledDialog(outer.activity._this, responseBean.error_msg);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        outer.activity.closeProgressDialog();
        PosCommonUtils.showToast(outer.activity._this, "保存失败，请重试...");
    }
}
