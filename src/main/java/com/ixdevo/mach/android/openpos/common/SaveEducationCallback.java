/*
 * Retrofit callback for the education save started when callFrom is 10. When error_code is "0", it
 * shows a success toast, stores index as text in QuickenLoansInfo, sets RESULT_OK with no data and
 * finishes. Any other code shows error_msg, and a transport failure shows a retry toast. The
 * progress dialog is closed on every path.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SaveEducationCallback extends ApiCallback {
    final SingleSelectItemClickListener outer;
    final int index;

    SaveEducationCallback(SingleSelectItemClickListener outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void success(Object o, Response response) {
        handleResponse((DataResponseBean) o, response);
    }

    public void handleResponse(DataResponseBean responseBean, Response response) {
        if (responseBean.error_code.equalsIgnoreCase("0")) {
            PosCommonUtils.showToast(outer.activity._this, "保存成功");
            outer.activity.closeProgressDialog();
            // The choice is kept only in QuickenLoansInfo, because the result carries no Intent.
            // For example, row 3 is stored as "3".
            outer.activity.myApplication.getQuickenLoansInfo().setEducation(String.valueOf(index));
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
