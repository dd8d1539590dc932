/*
 * Handles the WeChat td-code response. On success the returned td code is stored on the activity,
 * the sub-type and index are applied, and the pay-code request is made with that code. An
 * unsuccessful body shows an OK dialog with the server message, and a network failure shows a
 * toast.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class WechatPayTdCodeCallback extends JsonCallback<GetWechatPayTdCodeResultBean> {
    final ScanPayHomeActivity activity;
    final PaySubType payType;
    final int index;

    WechatPayTdCodeCallback(ScanPayHomeActivity activity, PaySubType payType, int index) {
        this.activity = activity;
        this.payType = payType;
        this.index = index;
    }

    @Override
    public void onSuccess(GetWechatPayTdCodeResultBean bean) {
        if (bean.isSucceed()) {
            // The code is written to the activity field before the next two calls, so that field
            // already holds the new code while they run and afterwards.
            activity.tdCode = bean.getTd_code();
            activity.applyPayTypeAndMode(payType, index);
            activity.requestWechatPayCode(payType, index, activity.tdCode);
        } else {
            PromptUtil.showOkDialog(activity._this, "提示", bean.getError_msg(), null);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
