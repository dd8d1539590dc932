/*
 * Handles the server's reply to a bank card authentication request from LoanBankCardActivity. A
 * successful body moves the activity on to loadAuthorization. A failed reply shows the server's
 * error text as a toast.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 银行卡认证回调
 */
class BankCardAuthCallback extends PersonalLoanCallback<BaseBean> {
    final LoanBankCardActivity activity;

    BankCardAuthCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean baseBean = response.body();
            // Advancing needs both a non-null body and isSucceed. Any exception while reading the
            // reply lands in the catch and shows the fixed retry toast instead.
            if (baseBean != null && baseBean.isSucceed()) {
                this.activity.loadAuthorization();
            } else {
                PromptUtil.showPlainToast(this.activity.context,  baseBean.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "银行卡认证失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
