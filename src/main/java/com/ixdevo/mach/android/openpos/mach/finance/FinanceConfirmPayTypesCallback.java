/*
 * Handles the pay types request on the confirm buy screen. When the response check passes, a
 * non-empty list is handed to the activity to show the pay type choices. An empty list shows a pay
 * type error toast. The progress dialog is closed on every path.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinancePayTypeBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import java.util.List;

import retrofit.client.Response;

class FinanceConfirmPayTypesCallback extends ApiCallback {

    final FinanceConfirmBuyActivity activity;

    FinanceConfirmPayTypesCallback(FinanceConfirmBuyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handlePayTypesResponse((DataResponseBean<List<FinancePayTypeBean.PayType>>) o, response);
    }

    public void handlePayTypesResponse(DataResponseBean<List<FinancePayTypeBean.PayType>> result, Response response) {
        if (PosCommonUtils.checkResponseWithToast(result, activity)) {
            List<FinancePayTypeBean.PayType> data = result.getData();
            // A passing response whose list the helper reports empty gets the error toast rather
            // than an empty chooser.
            if (!PosCommonUtils.isListEmpty(data)) {
                AppLog.logInfo(activity.logTag, "payTypesize=" + data);
                activity.showPayTypes(data);
            } else {
                PosCommonUtils.showToast(activity.activity, activity.getString(R.string.lepos_paytype_error));
            }
        }
        activity.closeProgressDialog();
    }
}
