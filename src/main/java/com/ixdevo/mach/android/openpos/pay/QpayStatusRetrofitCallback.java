/*
 * Checks quick-pay status through Retrofit 2. States 3 and 4 go to the success and failure
 * handlers, and other accepted states do nothing. A rejected reply or a network failure shows a
 * toast and stops the poll countdown.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QpayStatusRetrofitCallback extends ApiCallback2<RespQpayOrderStatusBean> {
    final PayBaseActivity activity;

    QpayStatusRetrofitCallback(PayBaseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(Response<RespQpayOrderStatusBean> response) {
        RespQpayOrderStatusBean result = response.body();
        // An empty body is ignored and leaves the countdown running.
        if (result == null) {
            return;
        }
        if (result.isSucceed()) {
            switch (result.getState()) {
                case "3":
                    this.activity.onQpayPaySuccess(result);
                    return;
                case "4":
                    this.activity.onQpayPayFailure(result);
                    return;
                default:
                    return;
            }
        }
        // Reached only for rejected replies, since every accepted state returns above.
        PromptUtil.showPlainToast(this.activity, result.getError_msg());
        this.activity.pollTimer.cancel();
    }

    @Override
    public void onFailure(String msg) {
        PromptUtil.showPlainToast(this.activity, msg);
        this.activity.pollTimer.cancel();
    }
}
