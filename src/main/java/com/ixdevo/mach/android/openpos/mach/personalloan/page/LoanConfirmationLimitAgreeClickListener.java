/*
 * Forwards a click on the agree control to the limit-confirmation activity's linAgree method.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
 * burst of quick taps makes one doClick call.
 */
class LoanConfirmationLimitAgreeClickListener extends DebouncingOnClickListener {
    final LoanConfirmationLimitActivity_ViewBinding binding;
    final LoanConfirmationLimitActivity activity;

    LoanConfirmationLimitAgreeClickListener(LoanConfirmationLimitActivity_ViewBinding binding, LoanConfirmationLimitActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.linAgree();
    }
}
