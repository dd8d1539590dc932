/*
 * Retrofit callback for the company pay-way save that SingleSelectItemClickListener starts when
 * callFrom is 12. index is the tapped position, which was sent and is now stored. An error_code of
 * "0" in any case stores the position as text, returns it with its payWays label under RESULT_OK,
 * and finishes. Any other code shows error_msg in a dialog, and a transport failure shows a retry
 * toast. Every path closes the progress dialog.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SaveCompanyPayWayCallback extends ApiCallback {
    final SingleSelectItemClickListener outer;
    final int index;

    SaveCompanyPayWayCallback(SingleSelectItemClickListener outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void success(Object o, Response response) {
        handleResponse((DataResponseBean) o, response);
    }

    public void handleResponse(DataResponseBean responseBean, Response response) {
        // error_code must not be null. It is compared as text, so "0" counts as success.
        if (responseBean.error_code.equalsIgnoreCase("0")) {
            outer.activity.closeProgressDialog();
            outer.activity.myApplication.getQuickenLoansInfo().setCompanyPayWay(String.valueOf(index));
            Intent intent = new Intent();
            intent.putExtra("position", index);
            // index must lie within SingleSelectActivity.payWays; for example, tapping row 2
            // returns payWays[2].
            intent.putExtra("data", SingleSelectActivity.payWays[index]);
            outer.activity.setResult(Activity.RESULT_OK, intent);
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
