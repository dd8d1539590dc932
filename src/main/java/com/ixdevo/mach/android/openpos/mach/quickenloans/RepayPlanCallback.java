/*
 * Receives the repayment plan list, hands it to the plan activity's adapter, then closes that
 * activity's progress dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.RepayPlanBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import java.util.List;

import retrofit.client.Response;

/**
 * 请求还款计划列表回调
 */
class RepayPlanCallback extends ApiCallback {

    final QuickLoanRepayPlanActivity activity;

    RepayPlanCallback(QuickLoanRepayPlanActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        onRepayPlanLoaded((DataResponseBean<List<RepayPlanBean>>) object, response);
    }

    public void onRepayPlanLoaded(DataResponseBean<List<RepayPlanBean>> resultData, Response responses) {
        // The adapter is only updated when the response check passes and data is non-null;
        // otherwise the old rows stay. The progress dialog closes in each of these cases.
        if (PosCommonUtils.checkResponseWithToast(resultData, activity)) {
            List<RepayPlanBean> data = resultData.getData();
            if (data != null) {
                activity.repayPlanAdapter.setItems(data);
            }
        }
        activity.closeProgressDialog();
    }
}
