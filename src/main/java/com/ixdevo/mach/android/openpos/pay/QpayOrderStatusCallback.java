/*
 * Routes a quick-pay order status reply. State 2 opens verification and closes this screen, and
 * states 3 and 4 go to the success and failure handlers. Any other state starts the poll
 * countdown, whose ticks keep querying through PayStatusPollTask. A rejected reply goes to the
 * error handler.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class QpayOrderStatusCallback extends JsonCallback<RespQpayOrderStatusBean> {
    final PayBaseActivity activity;
    final String transactionId;

    QpayOrderStatusCallback(PayBaseActivity activity, String transactionId ) {
        this.activity = activity;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(RespQpayOrderStatusBean result) {
        if (result.isSucceed()) {
            switch (result.getState()) {
                case "2":
                    // Passes the server's transaction id together with the id this callback was
                    // built with and the shared last order message. The screen is then finished.
                    this.activity.startQpayVerify(result.getTransaction_id(), this.transactionId, PayBaseActivity.lastOrderMessage, 101);
                    this.activity.finish();
                    break;
                case "3":
                    this.activity.onQpayPaySuccess(result);
                    break;
                case "4":
                    this.activity.onQpayPayFailure(result);
                    break;
                case "1":
                case "0":
                default:
                    this.activity.pollTimer.startWithAmount(this.activity.payType.getValue(), this.activity.getString(R.string.qpay_poll_state_hint1));
                    break;
            }
        } else {
            this.activity.onQpayPayError(result);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        PromptUtil.showPlainToast(this.activity._this, "网络异常");
    }
}
