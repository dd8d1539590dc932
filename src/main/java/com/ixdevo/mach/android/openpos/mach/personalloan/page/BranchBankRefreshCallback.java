/*
 * Fetches branches on demand for LoanBankCardActivity. A successful reply clears bankSelected,
 * replaces branchBanks and opens the picker through showBranchPicker. A failed reply shows the
 * server's error text, and any exception shows a fixed retry message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BranchBankResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class BranchBankRefreshCallback extends PersonalLoanCallback<BranchBankResponse> {
    final LoanBankCardActivity activity;

    BranchBankRefreshCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BranchBankResponse> response) {
        try {
            BranchBankResponse branchBankResponse = response.body();
            if (branchBankResponse != null && branchBankResponse.isSucceed()) {
                // bankSelected is cleared before the picker opens. BankCardRegionListener sets it
                // again when a first or a different city is picked.
                this.activity.bankSelected = false;
                this.activity.branchBanks = branchBankResponse.getData();
                this.activity.showBranchPicker();
            } else {
                PromptUtil.showPlainToast(this.activity.context, branchBankResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "获取银行网点列表失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
