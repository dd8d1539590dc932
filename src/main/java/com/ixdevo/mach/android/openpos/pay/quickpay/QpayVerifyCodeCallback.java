/*
 * Receives the order status reply for the verification code screen, re-enables that screen's
 * confirm button and hands the reply body to its handleOrderStatus.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QpayVerifyCodeCallback extends ApiCallback2<RespQpayOrderStatusBean> {
    final QpayCheckVerifyCodeActivity activity;

    QpayVerifyCodeCallback(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<RespQpayOrderStatusBean> resp) {
        // Any exception from these two steps is printed and dropped rather than rethrown.
        try {
            this.activity.confirmButton.setEnabled(true);
            this.activity.handleOrderStatus(resp.body());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
