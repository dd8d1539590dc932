/*
 * Forwards the body of each order status reply to the activity's handleOrderStatus, which receives
 * null when the Retrofit response has no body; failures are ignored.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QuickPayStatusCallback extends ApiCallback2<RespQpayOrderStatusBean> {
    final QuickPayActivity activity;

    QuickPayStatusCallback(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<RespQpayOrderStatusBean> resp) {
        this.activity.handleOrderStatus(resp.body());
    }

    @Override
    public void onFailure(String message) {
    }
}
