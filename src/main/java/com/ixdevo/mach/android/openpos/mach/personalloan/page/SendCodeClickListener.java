/*
 * A debounced click handler that asks the basic-info activity to send a verification code through
 * sendCode.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendCodeClickListener extends DebouncingOnClickListener {
    final LoanBasicInfoActivity_ViewBinding binding;
    final LoanBasicInfoActivity activity;

    SendCodeClickListener(LoanBasicInfoActivity_ViewBinding loanBasicInfoActivity_viewBinding, LoanBasicInfoActivity loanBasicInfoActivity) {
        this.binding = loanBasicInfoActivity_viewBinding;
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void doClick(View view) {
        // The debouncing base class drops a quick second tap, so one double tap does not send two
        // code requests.
        activity.sendCode();

    }
}
