/*
 * Handles the account info request on the buy screen. A passing response stores the balance on the
 * activity and shows it formatted into the finance_balance_to_buy string. A failed check shows an
 * account error toast. The shared progress dialog is dismissed on every path.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class FinanceBuyAccountCallback extends ApiCallback {

    final FinanceBuyActivity activity;

    FinanceBuyAccountCallback(FinanceBuyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleBuyAccountResponse((DataResponseBean<FinanceAccountInfoBean>) o, response);
    }

    public void handleBuyAccountResponse(DataResponseBean<FinanceAccountInfoBean> result, Response response) {
        if (PosCommonUtils.checkResponseWithToast(result, activity.activity)) {
            FinanceAccountInfoBean accountInfo = result.getData();

            // A passing response with no data leaves the previous balance and its text unchanged
            // and shows no message.
            if (null != accountInfo) {
                AppLog.logInfo(activity.tag, "response=" + accountInfo.toString());
                activity.accountBalance = accountInfo.balance;
                // The balance is kept as the received text and placed into the format resource
                // without parsing, so it is shown exactly as the server sends it.
                activity.accountBalanceText.setText(String.format(activity.getString(R.string.finance_balance_to_buy), activity.accountBalance));
            }
        } else {
            PosCommonUtils.showToast(activity.activity, activity.activity.getString(R.string.finance_get_account_response_error));
        }
        PosCommonUtils.dismissProgressDialog();
    }
}
