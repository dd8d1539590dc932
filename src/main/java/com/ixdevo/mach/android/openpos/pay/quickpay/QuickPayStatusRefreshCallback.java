/*
 * Passes the body of an order status refresh reply to the activity's handleOrderStatus, as
 * QuickPayStatusCallback does; a failed call is dropped with no message or retry.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QuickPayStatusRefreshCallback extends ApiCallback2<RespQpayOrderStatusBean> {
    final QuickPayActivity activity;

    QuickPayStatusRefreshCallback(QuickPayActivity activity) {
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
