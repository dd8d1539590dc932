/*
 * Handles the card-number lookup for LoanBankCardActivity. On success it stores the returned bank
 * code and then re-runs validateAndSubmit. Failures end in a toast and leave accountBankCode as it
 * was.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankNameResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * Card bin check before the bank card is submitted. The bank the number belongs to is kept as
 * accountBankCode, which validateAndSubmit compares with the chosen bank.
 */
class VerifyAccountCallback extends PersonalLoanCallback<BankNameResponse> {
    final LoanBankCardActivity activity;

    VerifyAccountCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BankNameResponse> response) {
        try {
            BankNameResponse bankNameResponse = response.body();
            if (bankNameResponse != null && bankNameResponse.isSucceed()) {
                // This must be set before validateAndSubmit runs, because that method compares it
                // with the chosen bank. A null data object throws here and ends in the fixed
                // failure toast.
                this.activity.accountBankCode = bankNameResponse.getData().getBankCode();
                // Any exception thrown inside validateAndSubmit is also caught below, so it too
                // shows the bank-card failure toast.
                this.activity.validateAndSubmit();
            } else {
                // A null body makes getError_msg throw, and the catch then shows the fixed message
                // instead.
                PromptUtil.showPlainToast(this.activity.context, bankNameResponse.getError_msg() + "");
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
