/*
 * Reacts to the server's answer to a card-binding request, keeping the original request bean for
 * its phone number and for a later swipe. An accepted reply is routed by state to verification,
 * success or failure. A rejected reply either asks for a swipe transaction or shows the server's
 * message.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class BoundBankCardCallback extends JsonCallback<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> {
    final PayBaseActivity activity;
    final ReqBindQpayBankCardBean bindBean;

    BoundBankCardCallback(PayBaseActivity activity, ReqBindQpayBankCardBean bindBean) {
        this.activity = activity;
        this.bindBean = bindBean;
    }

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.BoundQpayBankCardItem result) {
        if (result.isSucceed()) {
            // States 1 and 2 go to verification with the bind id and the request's phone number,
            // and 3 means success. States 0, 4 and any other value count as failure.
            switch (result.getState()) {
                case "1":
                case "2":
                    this.activity.startBindCardVerify(result.getBind_id(), this.bindBean.getPhone_no(), 101);
                    return;
                case "3":
                    this.activity.onBindCardSuccess(result);
                    return;
                case "0":
                case "4":
                default:
                    this.activity.onBindCardFailure(result);
                    return;
            }
        } else if (result.isNeedSwipeByErrCode()) {
            PromptUtil.showOkDialog(this.activity._this, "提示", "该信用卡非您本人，需完成1笔刷卡交易方可添加", new SwipeToBindDialogListener(this));
        } else {
            PromptUtil.showPlainToast(this.activity._this, result.getError_msg());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        PromptUtil.showPlainToast(this.activity._this, "网络异常");
    }
}
