/*
 * Handles the reply to a check-code request on the receivable-account screen: on success the
 * activity starts its countdown, otherwise the server message is shown as a plain toast. A network
 * failure shows a fixed Chinese network-error text instead of a string resource.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.bean.BankPhoneCheckCodeBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReceivableCheckCodeCallback implements Callback{

    final MerchReceivableAccountActivity activity;


    ReceivableCheckCodeCallback(MerchReceivableAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleCheckCodeResult((BankPhoneCheckCodeBean) o, response);
    }

    public void handleCheckCodeResult(BankPhoneCheckCodeBean bankPhoneCheckCodeBean, Response response) {
        // Dismissed before branching, so the dialog closes whichever way the result goes.
        PosCommonUtils.dismissProgressDialog();
        if (bankPhoneCheckCodeBean.isSucceed()) {
            activity.startCountdown();
        } else {
            PromptUtil.showPlainToast(activity._this, bankPhoneCheckCodeBean.getMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
