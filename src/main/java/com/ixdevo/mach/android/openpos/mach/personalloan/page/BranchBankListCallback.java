/*
 * Loads the branch list for LoanBankCardActivity and, when a branch code is already set, shows
 * that branch's name in the branch label without opening a picker. The reply's list replaces
 * branchBanks. Each entry's branch_code is compared with the activity's branchCode to find the
 * saved branch.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BranchBankResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import java.util.ArrayList;

import retrofit2.Response;

class BranchBankListCallback extends PersonalLoanCallback<BranchBankResponse> {
    final LoanBankCardActivity activity;

    BranchBankListCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BranchBankResponse> response) {
        try {
            BranchBankResponse branchBankResponse = response.body();
            if (branchBankResponse != null && branchBankResponse.isSucceed()) {
                this.activity.branchBanks = branchBankResponse.getData();
                if (this.activity.branchBanks != null) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Walks every branch in order. If several entries share the matching code, the
                    // label ends on the last match. With an empty branchCode nothing matches and
                    // the label is left unchanged.
                    for (int i = 0; i < this.activity.branchBanks.size(); i++) {
                        arrayList.add(this.activity.branchBanks.get(i).getBranch_name());
                        if (!TextUtils.isEmpty(this.activity.branchCode) && this.activity.branchCode.equals(this.activity.branchBanks.get(i).getBranch_code())) {
                            // The matched name is kept in bankProvince, shown in the detail label,
                            // and the label colour is switched to the text_color resource.
                            this.activity.bankProvince = this.activity.branchBanks.get(i).getBranch_name();
                            this.activity.tv_bankcard_bank_detial.setText(this.activity.bankProvince);
                            this.activity.tv_bankcard_bank_detial.setTextColor(ContextCompat.getColor(this.activity.context, R.color.text_color));
                        }
                    }
                }
            } else {
                PromptUtil.showPlainToast(this.activity.context, branchBankResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            // Any exception while reading the reply or a list entry ends here with a fixed retry
            // message.
            PromptUtil.showPlainToast(this.activity.context, "获取银行网点列表失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
