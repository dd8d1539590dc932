/*
 * Handles the response to a request for a new verification code on the bind-card screen. Success
 * starts the countdown, a rejected result toasts a send failure, and a transport failure toasts a
 * network error.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class ResendCodeCallback extends JsonCallback<BaseBean> {
    final BindCardCheckVerifyCodeActivity activity;

    ResendCodeCallback(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (bean.isSucceed()) {
            activity.startCountDown();
        } else {
            PromptUtil.showPlainToast(activity._this, "验证码发送失败");
        }
    }

    @Override
    public void onFailure(int status, String errMsg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
