/*
 * Handles each poll reply. The reply is always stored as orderStatus, even when rejected, so the
 * check at the end of the countdown sees the latest answer.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.network.JsonCallback;

class QpayStatusPollCallback extends JsonCallback<RespQpayOrderStatusBean> {
    final PayBaseActivity activity;

    QpayStatusPollCallback(PayBaseActivity activity, boolean showCancelProgress) {
        super(showCancelProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RespQpayOrderStatusBean result) {
        this.activity.orderStatus = result;
        if (result.isSucceed()) {
           // Only states 3 and 4 act here. Other states wait for the next tick, and network
           // failures are ignored.
           switch (result.getState()) {
               case "3":
                   this.activity.onQpayPaySuccess(result);
                   break;
               case "4":
                   this.activity.onQpayPayFailure(result);
                   break;
           }
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
