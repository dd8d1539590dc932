/*
 * Handles the server's answer to a verification-code request from LoanBankCardActivity. An
 * accepted answer starts the activity's countdown. A rejected one shows the server's error text,
 * and any exception shows a fixed retry message. Transport errors show the message they carry.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 获取手机验证码
 */
class BankCardVerifyCodeCallback extends PersonalLoanCallback<BaseBean> {
    final LoanBankCardActivity activity;

    BankCardVerifyCodeCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean baseBean = response.body();
            if (baseBean != null && baseBean.isSucceed()) {
                // The countdown starts only after the server accepts the request; a rejected or
                // failed request only shows a toast.
                this.activity.startCountDown();
            }else {
                // If the body is null, getError_msg throws, and the catch below shows the fixed
                // retry toast instead. Adding "" makes a null message print as the text null.
                PromptUtil.showPlainToast(this.activity.context, baseBean.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "获取验证码失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
