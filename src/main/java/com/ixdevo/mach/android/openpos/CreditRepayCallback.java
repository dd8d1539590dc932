/*
 * Last step of the credit repayment chain started by openCreditRepayWithCheck.
 * InviteEntranceCallback hands control here after the bank list loads. On success it opens
 * InputCreditCardRepaymentInfoActivity and reports "click_credit_repay"; on failure it toasts the
 * message.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Intent;

import com.ixdevo.mach.android.openpos.application.InputCreditCardRepaymentInfoActivity;
import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PromptUtil;

/* package */ class CreditRepayCallback implements RemoteConfigLoader.LoadCallback {
    final InviteEntranceCallback inviteCallback;

    CreditRepayCallback(InviteEntranceCallback inviteCallback) {
        this.inviteCallback = inviteCallback;
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent();
        // The context is read from the preceding callback, so both steps of the chain start UI on
        // the context the user opened it from.
        intent.setClass(inviteCallback.context, InputCreditCardRepaymentInfoActivity.class);
        EntranceGuard.startGuardedActivity(inviteCallback.context, intent);
        AnalysisLogger.reportAction(inviteCallback.context, "click_credit_repay");
    }

    @Override
    public void onFailure(String message) {
        PromptUtil.showPlainToast(inviteCallback.context, message);
    }
}
