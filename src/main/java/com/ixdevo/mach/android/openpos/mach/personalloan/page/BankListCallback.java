/*
 * Fills SelcetBankCardActivity's bank list from the server reply. The progress dialog is dismissed
 * first, on both the success and error paths. A successful reply is stored in bankList and, when
 * non-null, passed to setupBankList. A failed reply shows the server's error text as a toast.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankListResponse;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 获取银行卡列表
 */
class BankListCallback extends PersonalLoanCallback<BankListResponse> {
    final SelcetBankCardActivity activity;

    BankListCallback(SelcetBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BankListResponse> response) {
        PosCommonUtils.dismissProgressDialog();
        try {
            BankListResponse bankListResponse = response.body();
            if (bankListResponse != null && bankListResponse.isSucceed()) {
                this.activity.bankList = bankListResponse.getData();
                // A null list is still stored in bankList, but setupBankList is skipped, so the
                // shown list keeps its earlier contents.
                if (this.activity.bankList != null) {
                    this.activity.setupBankList(this.activity.bankList);
                }
            }else {
                PromptUtil.showPlainToast(this.activity.context, bankListResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "银行卡认证失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
