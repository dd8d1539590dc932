/*
 * A debounced click handler that runs the basic-info activity's nextStep when the next-step
 * control is tapped.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextStepClickListener extends DebouncingOnClickListener {
    final LoanBasicInfoActivity_ViewBinding binding;
    final LoanBasicInfoActivity activity;

    NextStepClickListener(LoanBasicInfoActivity_ViewBinding loanBasicInfoActivity_viewBinding, LoanBasicInfoActivity loanBasicInfoActivity) {
        this.binding = loanBasicInfoActivity_viewBinding;
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void doClick(View view) {
        // The debouncing base class drops a quick second tap, which keeps nextStep from being
        // started twice by one double tap.
        activity.nextStep();

    }
}
