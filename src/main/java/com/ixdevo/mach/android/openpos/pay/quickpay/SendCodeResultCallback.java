/*
 * JSON-callback form of the same send-code reply. A successful bean leads to the activity's
 * showChannelSwitchDialog, a failed one to a send-failed toast, and a network failure to a
 * network-error toast; the bean arrives already parsed, with no Response wrapper.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class SendCodeResultCallback extends JsonCallback<BaseBean> {
    final QpayCheckVerifyCodeActivity activity;

    SendCodeResultCallback(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (bean.isSucceed()) {
            activity.showChannelSwitchDialog();
        } else {
            PromptUtil.showPlainToast(activity._this, "验证码发送失败");
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
