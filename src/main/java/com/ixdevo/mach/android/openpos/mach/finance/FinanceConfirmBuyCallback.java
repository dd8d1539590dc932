/*
 * Handles the invest request from the confirm buy screen. After the response check passes, status
 * "0" opens the success page and closes this screen. Any other status caches the payoff and
 * interest dates in the activity's preferences, then either queries the preordain order when the
 * chosen pay type is "1" or shows a failure toast. The progress dialog is closed on every path.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class FinanceConfirmBuyCallback extends ApiCallback {

    final FinanceConfirmBuyActivity activity;

    FinanceConfirmBuyCallback(FinanceConfirmBuyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleInvestResponse((DataResponseBean<FinanceInvestResponseBean>) o, response);
    }

    public void handleInvestResponse(DataResponseBean<FinanceInvestResponseBean> result, Response response) {

        if (PosCommonUtils.checkResponseWithToast(result, activity.activity)) {
            FinanceInvestResponseBean investResponseBean = result.getData();

            if (null != investResponseBean) {
                AppLog.logInfo(activity.logTag, "invest=" + investResponseBean.toString());
                // A null status throws NullPointerException at this comparison.
                if (investResponseBean.status.equalsIgnoreCase("0")) {
                    activity.openSuccessPage(investResponseBean);
                    // Finishing right after starting the success page takes the confirm screen off
                    // the back stack.
                    activity.finish();
                } else {
                    String orderId = investResponseBean.order_id;
                    AppLog.logInfo(activity.logTag, "orderId=" + orderId);

                    // 缓存还款日期和起息日期
                    activity.settingsForNormal.edit().putString("pay_off_date", investResponseBean.payoff_date).commit();
                    activity.settingsForNormal.edit().putString("interest_date", investResponseBean.interest_date).commit();

                    // 根据选择的支付方式，继续操作
                    if (activity.payType.equalsIgnoreCase("1")) {
                        activity.queryPreordainOrder(orderId);
                    } else {
                        PosCommonUtils.showToast(activity.activity, activity.getString(R.string.finance_pay_failure_hint));
                    }
                }
            }
        }
        activity.closeProgressDialog();
    }
}
