/*
 * Handles the account info request for the finance account screen. When the response check passes,
 * the account data is stored on the activity, and its balance and total income are shown in two
 * text views. The progress dialog is closed whether or not the check passes.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class FinanceAccountCallback extends ApiCallback {

    final FinanceAccountActivity activity;

    FinanceAccountCallback(FinanceAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The unchecked cast relies on the request being declared to return account info; any
        // other payload type fails with ClassCastException when the bean is used.
        handleAccountResponse((DataResponseBean<FinanceAccountInfoBean>) o, response);
    }

    public void handleAccountResponse(DataResponseBean<FinanceAccountInfoBean> result, Response response) {
        if (PosCommonUtils.checkResponseWithToast(result, activity.activity)) {
            activity.accountInfo = result.getData();

            if (null != activity.accountInfo) {
                AppLog.logInfo(activity.tag, "response=" + activity.accountInfo.toString());
                activity.withdrawableBalanceText.setText(activity.accountInfo.balance);
                activity.earnedProfitText.setText(activity.accountInfo.total_income);
            }

        }
        // Runs after the check on every path, so a failed response still closes the dialog opened
        // for the request.
        activity.closeProgressDialog();
    }
}
