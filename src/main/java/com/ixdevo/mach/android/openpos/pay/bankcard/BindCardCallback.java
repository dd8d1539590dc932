/*
 * Receives the bind-card response for the verification screen. A succeeded result hands the bound
 * card to the activity. A failed result either lets the user request a new code or reports the
 * failure. A transport failure shows a network error toast.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class BindCardCallback extends JsonCallback<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> {
    final BindCardCheckVerifyCodeActivity activity;

    BindCardCallback(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.BoundQpayBankCardItem item) {
        if (item.isSucceed()) {
            activity.onBindCardSuccess(item);
        } else {
            // Error code -1037 is singled out: its server message is toasted and
            // resetSendButton(true) is called, so the user can request a new code instead of going
            // through onBindCardFailure.
            if ("-1037".equals(item.error_code)) {
                PromptUtil.showPlainToast(activity._this, item.getError_msg());
                activity.resetSendButton(true);
            } else {
                activity.onBindCardFailure(item);
            }
        }
    }

    @Override
    public void onFailure(int status, String errMsg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
