/*
 * Handles the reply to a verification-code send request for the verify-code activity. A present
 * body that reports success runs the activity's showChannelSwitchDialog. A missing body or a
 * failed result shows a send-failed toast, and onFailure takes no action.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class SendCodeResponseCallback extends ApiCallback2<BaseBean> {
    final QpayCheckVerifyCodeActivity activity;

    SendCodeResponseCallback(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        BaseBean bean = response.body();
        if (bean != null && bean.isSucceed()) {
            activity.showChannelSwitchDialog();
        } else {
            PromptUtil.showPlainToast(activity._this, "验证码发送失败");
        }
    }

    @Override
    public void onFailure(String message) {

    }
}
