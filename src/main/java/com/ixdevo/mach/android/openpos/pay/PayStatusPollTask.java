/*
 * Polls quick-pay and credit-pay status on a progress countdown. Each tick queries the order for
 * the current pay type. When the countdown ends, the last stored status decides between success,
 * failure and a dialog pointing the user to the transaction query.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.progress.ProgressCountDownTimer;

class PayStatusPollTask extends ProgressCountDownTimer.ProgressCallbackAdapter {
    final PayBaseActivity parent;

    PayStatusPollTask(PayBaseActivity _parent) {
        this.parent = _parent;
    }

    @Override
    public void onFinish3() {
        // orderStatus is filled by QpayStatusPollCallback. With no status or an empty state, the
        // timeout does nothing.
        if (this.parent.orderStatus != null && !TextUtils.isEmpty(this.parent.orderStatus.getState())) {
            switch (this.parent.orderStatus.getState()) {
                case "3":
                    this.parent.onQpayPaySuccess(this.parent.orderStatus);
                    return;
                case "4":
                    this.parent.onQpayPayFailure(this.parent.orderStatus);
                    return;
                default:
                    // Any state other than 3 or 4 leaves the result open, so the user chooses
                    // between the order list and leaving.
                    PromptUtil.showDoubleButtonDialog(this.parent._this, "提示", "通道暂未返回支付结果，请稍后再“交易查询”页或者银行查询", "查看状态", "返回", new OrderManagerDialogListener(this));
                    return;
            }
        }
    }

    @Override
    public void onTick3(long millisLeft, String timeText) {
        // Pay types other than these four are not queried on ticks.
        if (this.parent.payType == PaySubType.QUICK_PAYMENT || this.parent.payType == PaySubType.LARGE_QUICK_PAYMENT) {
            this.parent.pollQpayStatus(this.parent.myApplication.getTransactionData().getMerchantOrderNo(), this.parent.payType.getValue());
        } else if (this.parent.payType == PaySubType.CREDIT_CHG_ACC_PAY || this.parent.payType == PaySubType.BUY_VIP_PAY) {
            this.parent.pollCreditPayStatus(this.parent.myApplication.getTransactionData().getMerchantOrderNo());
        }
    }
}
