/*
 * Refreshes the loan application status on LoanStatusActivity. A successful reply is stored on the
 * application object. Its status code is either shown on this page or handed to navigateToStatus.
 * The code is then remembered in status for the next refresh.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanStatusRefreshCallback extends PersonalLoanCallback<LoanStatusResponse> {
    final LoanStatusActivity activity;

    LoanStatusRefreshCallback(LoanStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LoanStatusResponse> response) {
        try {
            LoanStatusResponse loanStatusResponse = response.body();
            if (loanStatusResponse != null && loanStatusResponse.isSucceed()) {
                this.activity.myApplication.setLoanStatus(loanStatusResponse);
                int apply_status = loanStatusResponse.getData().getStatus();
                // The listed codes are shown in place on this page; any other code is handed to
                // navigateToStatus instead.
                switch (apply_status) {
                    case 2:
                    case 4:
                    case 5:
                    case 63:
                    case 18:
                    case 19:
                    case 8:
                        // A refresh that returns the same listed code as the last one, for example
                        // 4 and then 4 again, also shows a toast asking the user to wait before
                        // showStatus redraws the page.
                        if (this.activity.status == apply_status) {
                            PromptUtil.showPlainToast(this.activity.context, "我们正在加急处理，请稍等片刻");
                        }
                        this.activity.showStatus(apply_status);
                        break;
                    default:
                        this.activity.navigateToStatus(this.activity.context, apply_status);
                        break;
                }
                // Stored after both branches, so the repeat check above compares against the
                // previous successful refresh. A failed reply leaves it unchanged.
                this.activity.status = apply_status;
                return;
            }
            PromptUtil.showPlainToast(this.activity.context, loanStatusResponse.getError_msg() + "");
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "获取申请状态失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
